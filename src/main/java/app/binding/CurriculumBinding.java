/*
 * Serves two layouts with one type. inflate builds the curriculum fragment screen (mode 1) from a
 * progress overlay and a recycler, and bind wraps a title/value row (mode 2). Each method looks up
 * its required children in order and throws NullPointerException naming the first id it cannot
 * find. getRoot and getRelativeRoot read mode to choose how the shared root field is cast.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;


public final class CurriculumBinding implements ViewBinding {
    public final ViewGroup root;

    public final View valueView;

    public final View titleView;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Mode 0 casts to MaterialCardView and mode 2 to LinearLayout; modes 1, 3 and any other
        // value cast to RelativeLayout through getRelativeRoot.
        switch (mode) {
            case 0: return (MaterialCardView) root;
            case 1: return this.getRelativeRoot();
            case 2: return (LinearLayout) root;
            case 3: return this.getRelativeRoot();
            default: return this.getRelativeRoot();
        }
    }

    public static CurriculumBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so the view is not added to parent; parent only supplies layout
        // params.
        View root = inflater.inflate(com.midavel.learningapp.R.layout.curriculum_fragment_layout, parent, false);
        int id;
        missingId: {
            id = com.midavel.learningapp.R.id.progress_bar;
            RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.progress_bar);
            if (layout == null) {
                break missingId;
            }
            id = com.midavel.learningapp.R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.recycler);
            if (recycler == null) {
                break missingId;
            }
            // A RelativeLayout is not a TextView, so this call resolves to the View-typed
            // constructor, which takes valueView before titleView. As a result, the progress
            // overlay lands in valueView and the recycler in titleView.
            return new CurriculumBinding((RelativeLayout) root, layout, recycler, 1);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CurriculumBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }
            id = com.midavel.learningapp.R.id.value;
            TextView value = (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.value);
            if (value == null) {
                break missingId;
            }
            // Both arguments are TextViews, so Java picks the more specific TextView constructor,
            // which puts title into titleView and value into valueView.
            return new CurriculumBinding((LinearLayout) rootView, title, value, 2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final RelativeLayout getRelativeRoot() {
        // Every branch casts to RelativeLayout, so calling this on a mode-0 card root or a mode-2
        // LinearLayout root throws ClassCastException.
        switch (mode) {
            case 1: return (RelativeLayout) root;
            case 3: return (RelativeLayout) root;
            default: return (RelativeLayout) root;
        }
    }

    /**
     * Takes valueView first and titleView second; any call that passes plain View arguments lands
     * here.
     */
    public CurriculumBinding(ViewGroup rootView, View valueView,
            View titleView, int mode) {
        this.mode = mode;
        this.root = rootView;
        this.valueView = valueView;
        this.titleView = titleView;
    }

    /**
     * Sets the same fields in the opposite parameter order, and is chosen only when both views are
     * statically typed TextView.
     */
    public CurriculumBinding(ViewGroup rootView, TextView titleView,
            TextView valueView, int mode) {
        this.mode = mode;
        this.root = rootView;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
