package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingRoot;
import com.google.android.material.card.MaterialCardView;

/**
 * Two layouts share this class. emptyView and headerView are Object. Variant 0 stores an ImageView
 * and a TextView in them, and variant 1 stores nested VideoItemBinding and StudentListItemBinding
 * objects.
 */
public final class CardItemBinding implements BindingRoot {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final MaterialCardView card;

    public final Object emptyView;

    public final RelativeLayout containerLayout;

    public final RelativeLayout progressLayout;

    public final TextView subtitleText;

    public final RecyclerView recyclerView;

    public final Object headerView;

    public CardItemBinding(RelativeLayout rootLayout, TextView titleText, MaterialCardView card,
            ImageView emptyView, RelativeLayout containerLayout, TextView subtitleText,
            RecyclerView recyclerView, RelativeLayout progressLayout, TextView headerView) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.card = card;
        this.emptyView = emptyView;
        this.containerLayout = containerLayout;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.progressLayout = progressLayout;
        this.headerView = headerView;
    }

    /**
     * Variant 1 takes its parameters in a different order from variant 0. Callers must follow this
     * signature, not the field order.
     */
    public CardItemBinding(RelativeLayout rootLayout, RelativeLayout containerLayout,
            StudentListItemBinding headerView, MaterialCardView card, TextView titleText,
            VideoItemBinding emptyView, TextView subtitleText, RelativeLayout progressLayout,
            RecyclerView recyclerView) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.card = card;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.subtitleText = subtitleText;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Both variants keep their root in rootLayout, so no switch on variant is needed.
        return rootLayout;
    }
}
