/*
 * Shares one binding type across several layouts, with variant telling what container and the
 * three Object fields hold. bindStatCard builds variant 1 from a card, and bindHowToUse builds
 * variant 3 from a LinearLayout. bind builds variant 0 for a chat screen, binding its toolbar and
 * body includes into a QuestionItemBinding2 and a ScreenBinding. The fields are typed Object, so
 * callers cast them by variant, and getRoot does the same for the root.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

public final class StatCardBinding implements ViewBinding {
    public final ViewGroup container;
    /**
     * A MaterialCardView in variant 1, a RelativeLayout in variant 0 and a TextView in variant 3.
     */
    public final Object primaryText;
    /**
     * An ImageView in variants 1 and 3, and a ScreenBinding in variant 0.
     */
    public final Object iconImage;
    /**
     * A TextView in variants 1 and 3, and a QuestionItemBinding2 in variant 0.
     */
    public final Object secondaryText;
    // Selects which of the merged layouts this binding holds
    public final int variant;

    /**
     * Variant 1: the card goes in primaryText, while container holds the inner stat_card
     * RelativeLayout. That is why getRoot returns primaryText for this variant.
     */
    public StatCardBinding(MaterialCardView materialCardView, ImageView imageView, RelativeLayout relativeLayout, TextView textView) {
        this.variant = 1;
        this.primaryText = materialCardView;
        this.iconImage = imageView;
        this.container = relativeLayout;
        this.secondaryText = textView;
    }

    /**
     * Variant 0 constructor used by bind. The argument order differs from the field order: the
     * ScreenBinding goes to iconImage and the second RelativeLayout to primaryText.
     */
    public StatCardBinding(RelativeLayout relativeLayout, ScreenBinding screenBinding, RelativeLayout relativeLayout2, QuestionItemBinding2 questionItemBinding) {
        this.variant = 0;
        this.container = relativeLayout;
        this.iconImage = screenBinding;
        this.primaryText = relativeLayout2;
        this.secondaryText = questionItemBinding;
    }

    /**
     * General constructor; bindHowToUse calls it with 3.
     */
    public StatCardBinding(ViewGroup container, Object primaryText, Object iconImage, Object secondaryText, int variant) {
        this.variant = variant;
        this.container = container;
        this.primaryText = primaryText;
        this.iconImage = iconImage;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns container as a RelativeLayout, variant 1 the card in primaryText, and
        // any value other than 0 to 2 returns container as a LinearLayout. In the variant 2 branch
        // the inner switch always reaches its default, which casts container to MaterialCardView.
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.container;
            case 1:
                switch (this.variant) {
                    case 1:
                        return (MaterialCardView) this.primaryText;
                    default:
                        return (MaterialCardView) this.container;
                }
            case 2:
                switch (this.variant) {
                    case 1:
                        return (MaterialCardView) this.primaryText;
                    default:
                        return (MaterialCardView) this.container;
                }
            default:
                return (LinearLayout) this.container;
        }
    }

    /**
     * Builds variant 1 from an existing view, whose root must be a MaterialCardView.
     */
    public static StatCardBinding bindStatCard(View root) {
        int i;
        // Lookups run in order icon, stat_card, text_view, and the first one missing is reported.
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.icon);
        if (iconIv != null) {
            RelativeLayout containerRl = (RelativeLayout) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.stat_card);
            if (containerRl != null) {
                TextView textViewTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.text_view);
                if (textViewTv != null) {
                    // Reached only with all three views found. The root cast throws
                    // ClassCastException if root is not a MaterialCardView.
                    return new StatCardBinding((MaterialCardView) root, iconIv, containerRl, textViewTv);
                }
                i = com.midavel.learningapp.R.id.text_view;
            } else {
                i = com.midavel.learningapp.R.id.stat_card;
            }
        } else {
            i = R.id.icon;
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StatCardBinding bindHowToUse(View root) {
        int i;
        TextView howToUseTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.how_to_use_text);
        if (howToUseTv != null) {
            ImageView imageIv = (ImageView) ViewBindings.findChildViewById(root, R.id.image);
            if (imageIv != null) {
                TextView learnTextTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.learn_text_view);
                if (learnTextTv != null) {
                    // The how-to-use text goes to primaryText, the image to iconImage and
                    // learn_text_view to secondaryText. The root must be a LinearLayout.
                    return new StatCardBinding((LinearLayout) root, howToUseTv, imageIv, learnTextTv, 3);
                }
                i = com.midavel.learningapp.R.id.learn_text_view;
            } else {
                i = R.id.image;
            }
        } else {
            i = com.midavel.learningapp.R.id.how_to_use_text;
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * chat_main_layout (variant 0): the chat toolbar include in secondaryText, the message list
     * and input include in iconImage, the loading overlay in primaryText.
     */
    public static StatCardBinding bind(View rootView) {
        int id;
        // In this labelled block, each failed lookup breaks out while id holds the ID just tried,
        // and the code after the block names that ID in the exception.
        missingId: {
            id = R.id.chat_toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.back_image;
            // The four toolbar children are searched only inside the chat_toolbar include, not
            // across the whole screen.
            ImageView backImage = ViewBindings.findChildViewById(toolbar, id);
            if (backImage == null) break missingId;
            id = R.id.menu_anchor;
            View menuAnchor = ViewBindings.findChildViewById(toolbar, id);
            if (menuAnchor == null) break missingId;
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(toolbar, id);
            if (profileImage == null) break missingId;
            id = R.id.chat_title;
            TextView chatTitle = ViewBindings.findChildViewById(toolbar, id);
            if (chatTitle == null) break missingId;
            id = R.id.chat_body;
            View body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) break missingId;
            id = R.id.message_input;
            // The six body children are searched only inside the chat_body include.
            EditText messageInput = ViewBindings.findChildViewById(body, id);
            if (messageInput == null) break missingId;
            id = R.id.imgImage;
            ImageView imgImage = ViewBindings.findChildViewById(body, id);
            if (imgImage == null) break missingId;
            id = R.id.imgSend;
            ImageView imgSend = ViewBindings.findChildViewById(body, id);
            if (imgSend == null) break missingId;
            id = R.id.message_box;
            ConstraintLayout messageBox = ViewBindings.findChildViewById(body, id);
            if (messageBox == null) break missingId;
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(body, id);
            if (emptyView == null) break missingId;
            id = R.id.messages_recycler;
            RecyclerView messages = ViewBindings.findChildViewById(body, id);
            if (messages == null) break missingId;
            id = R.id.loading_layout;
            RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) break missingId;
            // The toolbar views become a variant 0 QuestionItemBinding2: back image in imageView,
            // menu anchor in contentLayout, profile image in titleView and title in description.
            QuestionItemBinding2 chatToolbar = new QuestionItemBinding2((RelativeLayout) toolbar, backImage, menuAnchor,
                    profileImage, chatTitle, 0);
            // body must be a ConstraintLayout. empty_view is passed through VideoItemBinding.bind
            // rather than kept as a plain view.
            ScreenBinding chatBody = new ScreenBinding((ConstraintLayout) body, messageInput, imgImage, imgSend,
                    messageBox, VideoItemBinding.bind(emptyView), messages);
            // rootView and loading are kept as RelativeLayouts, and a root of another type fails
            // with ClassCastException.
            return new StatCardBinding((RelativeLayout) rootView, chatBody, loading, chatToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
