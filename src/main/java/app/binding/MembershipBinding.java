/*
 * Stores view references for three layout variants, selected by the variant each constructor sets,
 * and can inflate the assignment_list layout into a variant 1 instance. Shared fields hold
 * different view or binding types per variant, so several are typed Object or View and callers
 * must cast according to variant. inflate finds five required views in order, throws
 * NullPointerException naming the first missing one, and then fills the extra fields that only it
 * sets.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class MembershipBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final ViewGroup root;
    public final TextView title;
    /**
     * An ImageTextBinding in variant 0, a RelativeLayout in variant 1 (the progress_bar view when
     * built by inflate), and a MaterialCardView in variant 2.
     */
    public final Object card;
    /**
     * A TextView in variants 0 and 2, a StudentListItemBinding in variant 1, and null when built
     * by inflate.
     */
    public final Object subtitle;
    /**
     * A RecyclerView in variants 0 and 1, and a LottieAnimationView in variant 2.
     */
    public final View content;
    public final View footer;
    /**
     * A TextView in variants 0 and 2, and a VideoItemBinding in variant 1.
     */
    public final Object action;

    // assignment_list (inflate) fills these; the other layouts leave them null.
    public AssignmentHeaderBinding collapsingLayout;
    public AssignmentEmptyBinding noDataView;
    public RecyclerView recyclerView;
    public View createNew;
    public RelativeLayout progressBar;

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
        // Casts root to the type that the constructor for its variant stored, so for instances
        // built by these constructors the cast matches.
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (RelativeLayout) this.root;
            default:
                return (MaterialCardView) this.root;
        }
    }

    /** assignment_list (variant 1 shape): header and empty-state includes, the list, the create button. */
    public static MembershipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand when requested, and the add happens
        // before any lookup. A null parent therefore works only when attachToParent is false;
        // otherwise addView throws NullPointerException.
        View rootView = inflater.inflate(R.layout.assignment_list, parent, false);
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            id = R.id.collapsing_layout;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.create_new;
            View createNew = ViewBindings.findChildViewById(rootView, id);
            if (createNew == null) break missingId;
            id = R.id.no_data_view;
            View noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) break missingId;
            id = R.id.progress_bar;
            RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // The variant 1 constructor gets null for the four bindings and views this layout
            // lacks, so title, subtitle, footer and action stay null, while card receives the
            // progress bar and content receives the list.
            MembershipBinding binding = new MembershipBinding((RelativeLayout) rootView, null, null, null, null,
                    progressBar, recyclerView);
            // The header and empty-state includes are bound after construction, which is why these
            // fields are not final.
            binding.collapsingLayout = AssignmentHeaderBinding.bind(header);
            binding.noDataView = AssignmentEmptyBinding.bind(noData);
            binding.recyclerView = recyclerView;
            binding.createNew = createNew;
            binding.progressBar = progressBar;
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
