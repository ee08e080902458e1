package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds three layouts whose roots are a LinearLayout, a RelativeLayout and a MaterialCardView. The
 * Object fields hold different kinds per variant; card, for example, is an ImageTextBinding in
 * variant 0 and a RelativeLayout in variant 1. Callers must cast by variant.
 */
public final class MembershipBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final ViewGroup root;
    public final TextView title;
    public final Object card;
    public final Object subtitle;
    public final View content;
    public final View footer;
    public final Object action;

    public MembershipBinding(LinearLayout linearLayout, TextView textView, ImageTextBinding imageTextBinding, TextView textView2, RecyclerView recyclerView, TextView textView3, TextView textView4) {
        this.variant = 0;
        this.root = linearLayout;
        this.title = textView;
        this.card = imageTextBinding;
        this.subtitle = textView2;
        this.content = recyclerView;
        this.footer = textView3;
        this.action = textView4;
    }

    /**
     * Field names follow the other layouts, so here subtitle holds a StudentListItemBinding and
     * footer holds a MaterialCardView.
     */
    public MembershipBinding(RelativeLayout relativeLayout, StudentListItemBinding studentListItemBinding, MaterialCardView materialCardView, TextView textView, VideoItemBinding videoItemBinding, RelativeLayout relativeLayout2, RecyclerView recyclerView) {
        this.variant = 1;
        this.root = relativeLayout;
        this.subtitle = studentListItemBinding;
        this.footer = materialCardView;
        this.title = textView;
        this.action = videoItemBinding;
        this.card = relativeLayout2;
        this.content = recyclerView;
    }

    public MembershipBinding(MaterialCardView materialCardView, TextView textView, TextView textView2, MaterialCardView materialCardView2, TextView textView3, TextView textView4, LottieAnimationView lottieAnimationView) {
        this.variant = 2;
        this.root = materialCardView;
        this.title = textView;
        this.subtitle = textView2;
        this.card = materialCardView2;
        this.footer = textView3;
        this.action = textView4;
        this.content = lottieAnimationView;
    }

    @Override
    public final View getRoot() {
        // Each cast matches the root type its constructor stores. Only variant 2 reaches the
        // default branch.
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (RelativeLayout) this.root;
            default:
                return (MaterialCardView) this.root;
        }
    }
}
