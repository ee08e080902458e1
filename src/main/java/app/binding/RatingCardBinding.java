/*
 * Binds the rating dialog layout, holding its RelativeLayout root, a ScaleRatingBar, a close icon,
 * two cards and two text views. inflate inflates rating_dialog, adds the result to parent when
 * asked, then looks up six children by id and passes them to the constructor. getRoot returns the
 * root the binding was built with.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * View binding of rating_dialog.xml (RatingDialogFragment): the star bar in ratingBar, the prompt
 * in subtitleText, "rate us now" in cardView and the close icon in iconView.
 */
public final class RatingCardBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ScaleRatingBar ratingBar;
    public final ImageView iconView;
    public final RelativeLayout cardView;
    public final MaterialCardView titleText;
    public final TextView subtitleText;
    public final TextView extraView;

    /**
     * Parameter order differs from field order: the fourth argument, a RelativeLayout, is stored
     * as cardView and the sixth, a MaterialCardView, as titleText.
     */
    public RatingCardBinding(RelativeLayout rootLayout, TextView subtitleText, ImageView iconView,
            RelativeLayout cardView, ScaleRatingBar ratingBar, MaterialCardView titleText, TextView extraView) {
        this.rootLayout = rootLayout;
        this.ratingBar = ratingBar;
        this.iconView = iconView;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.extraView = extraView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static RatingCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that attaching depends only on attachToParent below.
        View rootView = inflater.inflate(R.layout.rating_dialog, parent, false);
        // The view is added before any child is checked, so a failed lookup throws with the view
        // already in parent; parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(rootView);
        int id;
        // Each failed lookup breaks out of this labeled block with id still naming the missing
        // view, so the code after the block runs only on failure.
        missingId: {
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.cross_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.rate_card;
            RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;
            id = R.id.rating_bar;
            ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) break missingId;
            id = R.id.submit_card;
            MaterialCardView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.extra_text;
            TextView extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) break missingId;
            // Throws ClassCastException unless the layout's root is a RelativeLayout.
            return new RatingCardBinding((RelativeLayout) rootView, subtitleText, iconView, cardView, ratingBar,
                    titleText, extraView);
        }
        // The String can share the label's name because Java keeps labels and variables in
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
