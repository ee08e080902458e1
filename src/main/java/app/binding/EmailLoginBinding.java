/*
 * Groups the view fields of several layouts in one mutable class. Two constructors take views that
 * were already found, and three factories find the views themselves. The factories inflate or
 * receive a root, then call require for each id in order. require throws a NullPointerException
 * naming the first missing view. Fields declared as plain View expose only View methods, so
 * callers must cast them for anything type-specific. title is the only TextView field, and both
 * the membership constructor and inflateEditDelete set it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/**
 * One class for five layouts: the membership card of smart_home_page, pricing_faq_item,
 * chat_option_botton_sheet, email_login_layout and edit_delete_sheet. Each constructor or factory
 * fills the fields of its layout; the others stay null.
 */
public final class EmailLoginBinding implements ViewBinding {
    public final View rootView;
    public View description, membershipButton, membershipButtonText;
    public TextView title;
    public View arrowImage, answerText, questionText, card;
    public View image, pdf, sendProposal;
    public TextInputLayout emailInput, passwordInput;
    public View submit, copyCard, editCard, deleteCard;

    private EmailLoginBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The membership card include, as ClassDetailsBinding binds it. */
    public EmailLoginBinding(MaterialCardView rootView, TextView description, MaterialCardView membershipButton,
            TextView membershipButtonText, TextView title) {
        this(rootView);
        this.description = description;
        this.membershipButton = membershipButton;
        this.membershipButtonText = membershipButtonText;
        this.title = title;
    }

    /** A pricing_faq_item row; the card root is also the clickable card. */
    public EmailLoginBinding(MaterialCardView rootView, ImageView arrowImage, TextView answerText,
            TextView questionText, MaterialCardView card) {
        this(rootView);
        this.arrowImage = arrowImage;
        this.answerText = answerText;
        this.questionText = questionText;
        this.card = card;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** chat_option_botton_sheet: the image, pdf and sendProposal options. */
    public static EmailLoginBinding bind(View rootView) {
        // Unlike the two factories below, bind neither inflates nor attaches anything. The caller
        // supplies a root that must contain all three ids.
        EmailLoginBinding b = new EmailLoginBinding(rootView);
        b.image = require(rootView, R.id.image);
        b.pdf = require(rootView, R.id.pdf);
        b.sendProposal = require(rootView, R.id.sendProposal);
        return b;
    }

    /** email_login_layout: e-mail and password inputs and the submit button. */
    public static EmailLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added only on request, so parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.email_login_layout, parent, false);
        if (attachToParent) parent.addView(root);
        EmailLoginBinding b = new EmailLoginBinding(root);
        // Lookups run against the inflated root, not parent, so ids elsewhere in parent are never
        // matched.
        b.emailInput = require(b.rootView, R.id.email_input);
        b.passwordInput = require(b.rootView, R.id.password_input);
        b.submit = require(b.rootView, R.id.submit);
        return b;
    }

    /** edit_delete_sheet: a title and the copy, edit and delete cards. */
    public static EmailLoginBinding inflateEditDelete(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Follows the same steps as inflate but for edit_delete_sheet. It has its own name because
        // both factories take identical parameters.
        View root = inflater.inflate(R.layout.edit_delete_sheet, parent, false);
        if (attachToParent) parent.addView(root);
        EmailLoginBinding b = new EmailLoginBinding(root);
        b.title = require(b.rootView, R.id.title);
        b.copyCard = require(b.rootView, R.id.copy_card);
        b.editCard = require(b.rootView, R.id.edit_card);
        b.deleteCard = require(b.rootView, R.id.delete_card);
        return b;
    }

    /**
     * Each factory calls this in a fixed order. For example, a sheet lacking edit_card fails after
     * title and copy_card were found, and the message names edit_card.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
