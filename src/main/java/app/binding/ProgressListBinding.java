/*
 * Binds the change_language screen. inflate looks up the toolbar include, the search view and the
 * recycler, then builds a mode-0 binding. It also copies the search view and recycler into typed
 * fields so callers need not cast the generic slots. The toolbar include is wrapped by
 * ToolbarIncludeBinding.bind and kept in extra, and getRoot returns the RelativeLayout root for
 * every mode.
 */
package app.binding;

import com.midavel.learningapp.databinding.ToolbarIncludeBinding;
import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.RelativeLayout;


public final class ProgressListBinding implements ViewBinding {
    public final RelativeLayout layout;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    public final Object extra;

    // Set only by inflate (change_language).
    public RecyclerView rv;
    public SearchView searchView;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        switch (mode) {
            default: return layout;
        }
    }

    public ProgressListBinding(RelativeLayout rootView, View firstView,
            View secondView, View thirdView, View fourthView,
            Object extra, int mode) {
        this.mode = mode;
        this.layout = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.extra = extra;
    }

    /** change_language: the toolbar include in extra, the language list in rv, the search box. */
    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.change_language, parent, false);
        // The view is attached before the lookups, so if a required child is missing it stays in
        // parent when the exception is thrown; parent must be non-null when attachToParent is
        // true.
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) break missingId;
            // Slot mapping: firstView gets the search view, secondView and fourthView both get the
            // recycler, thirdView gets the raw toolbar view, and extra gets its binding.
            ProgressListBinding binding = new ProgressListBinding((RelativeLayout) rootView, searchView, rv, toolbarView,
                    rv, ToolbarIncludeBinding.bind(toolbarView), 0);
            // rv and searchView are the same objects as secondView and firstView, only already
            // typed.
            binding.rv = rv;
            binding.searchView = searchView;
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
