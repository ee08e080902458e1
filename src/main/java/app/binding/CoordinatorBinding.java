/*
 * Binds two layouts through one type: a FrameLayout screen built by the variant 1 constructor, and
 * the assignment_list_item card that inflate builds as variant 0. Each field is typed to a common
 * supertype of what both constructors pass; for example, gifView is a GifView in variant 1 and a
 * TextView in variant 0. inflate inflates the layout, optionally attaches it, then looks up nine
 * children in order and throws on the first one absent. getRoot picks the root according to
 * variant.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.giphy.sdk.ui.views.GifView;
import com.google.android.material.card.MaterialCardView;

public final class CoordinatorBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    /**
     * Declared FrameLayout, but variant 0 stores a MaterialCardView here, which compiles because
     * MaterialCardView is a FrameLayout subclass.
     */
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
                // The cast only narrows the static type; variant 0 roots were stored from a
                // MaterialCardView, so it succeeds.
                return (MaterialCardView) rootFrame;
            default:
                return rootFrame;
        }
    }

    /** assignment_list_item (variant 0, MaterialCardView root). */
    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while the view is
        // added only by the addView below.
        View rootView = inflater.inflate(R.layout.assignment_list_item, parent, false);
        // Attachment happens before the lookups, so if a required child is absent the exception is
        // thrown with the view already added to parent; parent must be non-null when
        // attachToParent is true.
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            id = R.id.menu_layout;
            RelativeLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) break missingId;
            id = R.id.assignment_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.topic;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.status;
            TextView ctaText = ViewBindings.findChildViewById(rootView, id);
            if (ctaText == null) break missingId;
            id = R.id.marks_layout;
            RelativeLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorContainer == null) break missingId;
            id = R.id.date;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;
            id = R.id.marks;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            id = R.id.submissions;
            TextView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) break missingId;
            // The menu_layout view is passed twice, filling both scrollContainer and appBar; the
            // root is cast to MaterialCardView, matching the variant 0 branch of getRoot.
            return new CoordinatorBinding((MaterialCardView) rootView, scrollContainer, scrollContainer, titleText,
                    subtitleText, ctaText, coordinatorContainer, footerText, contentView, iconView, gifView);
        }
        // id still holds the ID whose lookup failed, for example R.id.status when only the status
        // text is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
