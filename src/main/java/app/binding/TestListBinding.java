/*
 * Inflates test_list_layout and collects its views, including two include sections wrapped in
 * their own bindings. inflateTestList inflates without attaching, finds each child in a fixed
 * order and binds each include as soon as it is found. inflate then adds the root to parent only
 * if asked, and only after the binding is built. Unlike the variant classes, this binding has one
 * fixed shape and typed fields.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;

public final class TestListBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public final RelativeLayout progressBar;

    public final TextView createTestLabel;

    public final RecyclerView recyclerView;

    public final MaterialCardView createTestCard;

    /**
     * Binding for the collapsing_layout include.
     */
    public final StudentListItemBinding collapsingHeader;

    public final TextView chooseText;

    /**
     * Binding for the no_data_view include.
     */
    public final VideoItemBinding noDataView;

    public TestListBinding(RelativeLayout rootLayout, TextView chooseText,
            StudentListItemBinding collapsingHeader, MaterialCardView createTestCard,
            TextView createTestLabel, VideoItemBinding noDataView, RelativeLayout progressBar,
            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.chooseText = chooseText;
        this.collapsingHeader = collapsingHeader;
        this.createTestCard = createTestCard;
        this.createTestLabel = createTestLabel;
        this.noDataView = noDataView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public final View getRoot() {
        return rootLayout;
    }

    public static TestListBinding inflateTestList(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToParent false lets parent supply layout params without adding the view; inflate
        // also accepts a null parent in this form.
        View rootView = inflater.inflate(R.layout.test_list_layout, parent, false);
        // Each successful lookup moves id forward; the innermost return is reached only if all
        // seven succeed, and otherwise id names the first view absent, for example
        // R.id.create_test_text.
        int id = R.id.choose_text;
        TextView chooseText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (chooseText != null) {
            id = R.id.collapsing_layout;
            View collapsingLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout != null) {
                // The include is bound right after it is found, before the remaining lookups run.
                StudentListItemBinding collapsingLayout_ =
                    StudentListItemBinding.bind(collapsingLayout);
                id = R.id.create_test;
                MaterialCardView createTest = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (createTest != null) {
                    id = R.id.create_test_text;
                    TextView createTestText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (createTestText != null) {
                        id = R.id.no_data_view;
                        View noDataView = ViewBindings.findChildViewById(rootView, id);
                        if (noDataView != null) {
                            VideoItemBinding videoItemBinding =
                                VideoItemBinding.bind(noDataView);
                            id = R.id.progress_bar;
                            RelativeLayout progressBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    // The root is cast to RelativeLayout, which getRoot returns.
                                    return new TestListBinding((RelativeLayout) rootView, chooseText, collapsingLayout_,
                                        createTest, createTestText, videoItemBinding, progressBar, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** test_list_layout, in the generated three-argument form. */
    public static TestListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        TestListBinding binding = inflateTestList(inflater, parent);
        // Adding happens after every lookup has passed, so an absent view throws without touching
        // parent; parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(binding.getRoot());
        return binding;
    }
}
