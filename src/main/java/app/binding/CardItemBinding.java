/*
 * Holds the child views of one of two layouts behind a single binding type, with variant recording
 * which one is bound. The static bind looks up each required child of an already inflated root in
 * a fixed order and builds a variant 0 instance. The second constructor builds variant 1 from
 * include bindings its caller has already made. Several fields are typed Object because their
 * content differs by variant, so callers must check variant before casting them. getRoot returns
 * rootLayout for both variants.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final MaterialCardView card;

    /**
     * Holds an ImageView (empty_image) in variant 0 and a VideoItemBinding in variant 1, so it
     * must be cast according to variant.
     */
    public final Object emptyView;

    public final RelativeLayout containerLayout;

    public final RelativeLayout progressLayout;

    public final TextView subtitleText;

    public final RecyclerView recyclerView;

    /**
     * Holds a TextView (header_text) in variant 0 and a StudentListItemBinding in variant 1.
     */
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
     * Builds variant 1, where headerView and emptyView hold nested include bindings rather than
     * plain views; nothing in this class looks them up, so the caller supplies all nine parts
     * already bound.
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
        return rootLayout;
    }

    /** current_matching_post_fragment (variant 0). */
    public static CardItemBinding bind(View rootView) {
        // id always holds the ID of the latest lookup, so when a lookup returns null and the
        // labelled block is left, the error names exactly that view; for example, a layout without
        // a card leaves id at R.id.card.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.empty_image;
            ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missingId;
            id = R.id.no_data_view;
            RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.progress_bar;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) break missingId;
            id = R.id.header_text;
            TextView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) break missingId;
            // Reached only when all eight lookups succeed; the root is cast to RelativeLayout,
            // which throws ClassCastException if the layout root is another type.
            return new CardItemBinding((RelativeLayout) rootView, titleText, card, emptyView, containerLayout, subtitleText, recyclerView, progressLayout, headerView);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
