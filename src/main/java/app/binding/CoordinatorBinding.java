package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import binding.BindingRoot;
import com.giphy.sdk.ui.views.GifView;
import com.google.android.material.card.MaterialCardView;

/**
 * Two layouts share this class. Variant 0's MaterialCardView root fits in rootFrame because
 * MaterialCardView extends FrameLayout. Only variant 1 holds a real GifView and CoordinatorLayout.
 */
public final class CoordinatorBinding implements BindingRoot {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final FrameLayout rootFrame;

    public final TextView ctaText;

    public final ViewGroup scrollContainer;

    public final TextView subtitleText;

    public final ViewGroup coordinatorContainer;

    public final ImageView iconView;

    public final View contentView;

    public final TextView titleText;

    public final View gifView;

    public final TextView footerText;

    public final View appBar;

    public CoordinatorBinding(FrameLayout rootFrame, NestedScrollView scrollContainer,
            FrameLayout coordinatorContainer, TextView titleText, TextView subtitleText,
            CoordinatorLayout appBar, LinearLayout contentView, GifView gifView, TextView ctaText,
            ImageView iconView, TextView footerText) {
        variant = 1;
        this.rootFrame = rootFrame;
        this.scrollContainer = scrollContainer;
        this.coordinatorContainer = coordinatorContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.appBar = appBar;
        this.contentView = contentView;
        this.gifView = gifView;
        this.ctaText = ctaText;
        this.iconView = iconView;
        this.footerText = footerText;
    }

    /**
     * In variant 0, gifView and contentView hold TextViews and appBar may be any View. Callers
     * must check variant before casting them.
     */
    public CoordinatorBinding(MaterialCardView rootFrame, RelativeLayout scrollContainer,
            View appBar, TextView titleText, TextView subtitleText, TextView ctaText,
            RelativeLayout coordinatorContainer, TextView footerText, TextView contentView,
            ImageView iconView, TextView gifView) {
        variant = 0;
        this.rootFrame = rootFrame;
        this.scrollContainer = scrollContainer;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ctaText = ctaText;
        this.coordinatorContainer = coordinatorContainer;
        this.footerText = footerText;
        this.contentView = contentView;
        this.iconView = iconView;
        this.gifView = gifView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // The cast only narrows the static type. In both variants the root is rootFrame.
                return (MaterialCardView) rootFrame;
            default:
                return rootFrame;
        }
    }
}
