/*
 * Binds two layouts through one type. inflate builds variant 0 from edit_details_sheet, whose root
 * is a LinearLayout, finding ten children by ID. The other constructor builds variant 1 around a
 * RelativeLayout root and takes a nested StatCardBinding as progressBar. Fields whose concrete
 * type differs are declared as a shared supertype or Object. getRoot returns formContainer for
 * variant 0 and rootLayout otherwise, so the same field names mean different views per variant.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final LinearLayout formContainer;

    public final TextView labelText;

    public final RelativeLayout rootLayout;

    /**
     * Holds a Button (save_button) in variant 0 and a RelativeLayout in variant 1.
     */
    public final View loginButton;

    public final ImageView logo;

    /**
     * Holds a TextInputLayout (title_layout) in variant 0 and a MaterialCardView in variant 1.
     */
    public final ViewGroup emailLayout;

    /**
     * Not final and assigned only by the variant 0 constructor, so it is null in variant 1 unless
     * a caller sets it.
     */
    public TextView errorText;

    /**
     * Holds a ProgressBar in variant 0 and a StatCardBinding in variant 1, so check variant before
     * casting.
     */
    public final Object progressBar;

    public final View secondaryButton;

    public final View footerText;

    /**
     * In variant 0 this holds the description_layout TextInputLayout, which is a LinearLayout
     * subclass.
     */
    public final LinearLayout passwordLayout;

    public LoginFormBinding(RelativeLayout rootLayout, LinearLayout formContainer,
            MaterialCardView footerText, ImageView logo, RelativeLayout loginButton,
            RelativeLayout secondaryButton, MaterialCardView emailLayout, TextView labelText,
            LinearLayout passwordLayout, StatCardBinding progressBar) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.formContainer = formContainer;
        this.footerText = footerText;
        this.logo = logo;
        this.loginButton = loginButton;
        this.secondaryButton = secondaryButton;
        this.emailLayout = emailLayout;
        this.labelText = labelText;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
    }

    public LoginFormBinding(LinearLayout formContainer, TextView labelText, RelativeLayout rootLayout,
            Button loginButton, ImageView logo, TextInputLayout emailLayout, TextView errorText,
            ProgressBar progressBar, Button secondaryButton, TextView footerText,
            TextInputLayout passwordLayout) {
        variant = 0;
        this.formContainer = formContainer;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
        this.loginButton = loginButton;
        this.logo = logo;
        this.emailLayout = emailLayout;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public final View getRoot() {
        // The variant 0 root is the inflated LinearLayout stored in formContainer; rootLayout in
        // that variant is only the inner form_layout.
        switch (variant) {
            case 0:
                return formContainer;
            default:
                return rootLayout;
        }
    }

    /** edit_details_sheet (variant 0, LinearLayout root). */
    public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.edit_details_sheet, parent, false);
        // The sheet is attached after inflation but before the lookups, so a failing lookup throws
        // with the sheet already in parent.
        if (attachToParent) parent.addView(rootView);
        int id;
        // Each step stores the ID before looking it up, so leaving the block reports the first
        // absent view; if only delete_button is absent, the message carries the resource name of
        // R.id.delete_button.
        missingId: {
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;
            id = R.id.form_layout;
            RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.save_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) break missingId;
            id = R.id.image_button;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) break missingId;
            id = R.id.title_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) break missingId;
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.delete_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            id = R.id.link_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;
            id = R.id.description_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) break missingId;
            // The root cast to LinearLayout matches the variant 0 branch of getRoot.
            return new LoginFormBinding((LinearLayout) rootView, labelText, rootLayout, loginButton, logo, emailLayout, errorText, progressBar, secondaryButton, footerText, passwordLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
