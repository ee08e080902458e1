package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.card.MaterialCardView;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Three layouts share these fields, and the constructor used sets layoutVariant to 0, 1 or 2.
 * cardView is an Object because it may hold a nested StudentListItemBinding, a RelativeLayout or
 * an ImageView.
 */
public final class RatingCardBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final RelativeLayout rootLayout;
    public final TextView ratingBar;
    public final ImageView iconView;
    public final Object cardView;
    public final View titleText;
    public final View subtitleText;
    public final View extraView;

    public RatingCardBinding(RelativeLayout rootLayout, StudentListItemBinding cardView, MaterialCardView titleText,
            TextView ratingBar, LinearLayout subtitleText, ImageView iconView, RecyclerView extraView) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.ratingBar = ratingBar;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.extraView = extraView;
    }

    /**
     * Variant 2, even though this constructor comes before the one for variant 1.
     */
    public RatingCardBinding(RelativeLayout rootLayout, TextView ratingBar, ImageView iconView,
            RelativeLayout cardView, ScaleRatingBar subtitleText, MaterialCardView titleText, TextView extraView) {
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.ratingBar = ratingBar;
        this.iconView = iconView;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.extraView = extraView;
    }

    public RatingCardBinding(RelativeLayout rootLayout, TextView ratingBar, ImageView iconView,
            ImageView cardView, TextView titleText, TextView subtitleText, TextView extraView) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.ratingBar = ratingBar;
        this.iconView = iconView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.extraView = extraView;
    }

    @Override
    public View getRoot() {
        // Every variant returns rootLayout, so the root never depends on layoutVariant.
        switch (this.layoutVariant) {
            default:
                return this.rootLayout;
        }
    }
}
