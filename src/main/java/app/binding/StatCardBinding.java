package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.BindingRoot;
import com.google.android.material.card.MaterialCardView;
import com.razorpay.R;
import util.ViewBindings;

/**
 * Shared holder for several small layouts, told apart by variant. The root is not always in
 * container.
 */
public final class StatCardBinding implements BindingRoot {
    public final ViewGroup container;
    public final Object primaryText;
    public final Object iconImage;
    public final Object secondaryText;
    // Selects which of the merged layouts this binding holds
    public final int variant;

    /**
     * Variant 1: the root card is stored in primaryText, and container holds the inner
     * RelativeLayout.
     */
    public StatCardBinding(MaterialCardView materialCardView, ImageView imageView, RelativeLayout relativeLayout, TextView textView) {
        this.variant = 1;
        this.primaryText = materialCardView;
        this.iconImage = imageView;
        this.container = relativeLayout;
        this.secondaryText = textView;
    }

    /**
     * Variant 0: container is the root, and iconImage and secondaryText hold nested bindings.
     */
    public StatCardBinding(RelativeLayout relativeLayout, ScreenBinding screenBinding, RelativeLayout relativeLayout2, QuestionItemBinding2 questionItemBinding) {
        this.variant = 0;
        this.container = relativeLayout;
        this.iconImage = screenBinding;
        this.primaryText = relativeLayout2;
        this.secondaryText = questionItemBinding;
    }

    /**
     * The caller picks the variant; bindHowToUse passes 3.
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
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.container;
            case 1:
                // The inner switch tests variant again. Under case 1 it always returns
                // primaryText; under case 2 it always falls to container as a MaterialCardView.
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
                // Variants 3 and above expect a LinearLayout container, as built by bindHowToUse.
                return (LinearLayout) this.container;
        }
    }

    /**
     * Builds variant 1 from an existing view, whose root must be a MaterialCardView. The icon ID
     * comes from the imported com.razorpay.R; the other IDs come from the app's R.
     */
    public static StatCardBinding bindStatCard(View root) {
        int i;
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(R.id.icon, root);
        if (iconIv != null) {
            RelativeLayout containerRl = (RelativeLayout) ViewBindings.findChildViewById(com.midavel.learningapp.R.id.stat_card, root);
            if (containerRl != null) {
                TextView textViewTv = (TextView) ViewBindings.findChildViewById(com.midavel.learningapp.R.id.text_view, root);
                if (textViewTv != null) {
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

    /**
     * Builds variant 3 with a LinearLayout root. primaryText holds the how-to-use text, iconImage
     * the image and secondaryText the learn text.
     */
    public static StatCardBinding bindHowToUse(View root) {
        int i;
        TextView howToUseTv = (TextView) ViewBindings.findChildViewById(com.midavel.learningapp.R.id.how_to_use_text, root);
        if (howToUseTv != null) {
            ImageView imageIv = (ImageView) ViewBindings.findChildViewById(R.id.image, root);
            if (imageIv != null) {
                TextView learnTextTv = (TextView) ViewBindings.findChildViewById(com.midavel.learningapp.R.id.learn_text_view, root);
                if (learnTextTv != null) {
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
}
