/*
 * Binds two layouts that share a LinearLayout root. bindResult builds variant 0 from a feedback,
 * marks, recycler and title view. bindSolution builds variant 1 from a solution image, a text and
 * a web view. Both walk nested null checks, so id holds the lookup that failed when the shared
 * exception is thrown. bind is an alias for bindSolution.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavel.learningapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ResultSummaryBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final LinearLayout rootLayout;

    /**
     * Holds a MaterialTextView in variant 0; in variant 1 it is the root LinearLayout itself.
     */
    public final View feedbackText;

    public final View marksText;

    public final TextView titleText;

    /**
     * Holds a RecyclerView in variant 0 and a WebView in variant 1, both ViewGroups.
     */
    public final ViewGroup recyclerView;

    public ResultSummaryBinding(LinearLayout rootLayout, MaterialTextView feedbackText, MaterialTextView marksText, RecyclerView recyclerView, MaterialTextView titleText) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.feedbackText = feedbackText;
        this.marksText = marksText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public ResultSummaryBinding(LinearLayout rootLayout, LinearLayout feedbackText, ImageView marksText, TextView titleText, WebView recyclerView) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.feedbackText = feedbackText;
        this.marksText = marksText;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ResultSummaryBinding bindResult(View rootView) {
        int id = R.id.feedback;
        MaterialTextView feedback = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (feedback != null) {
            id = R.id.marks;
            MaterialTextView marks = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (marks != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // The fully qualified R is the same class as the imported one, so this is
                    // R.id.title.
                    id = com.midavel.learningapp.R.id.title;
                    MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The root is cast only here, after all four lookups have succeeded.
                        return new ResultSummaryBinding((LinearLayout) rootView, feedback, marks, recyclerView,
                            title);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ResultSummaryBinding bindSolution(View rootView) {
        // Unlike bindResult, this casts the root before any lookup, so a wrong root type throws
        // ClassCastException rather than the missing-view error.
        LinearLayout view = (LinearLayout) rootView;
        int id = R.id.solution_image;
        ImageView solutionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (solutionImage != null) {
            id = com.midavel.learningapp.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                id = R.id.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    // view is passed for both rootLayout and feedbackText, so in variant 1
                    // feedbackText is the root.
                    return new ResultSummaryBinding(view, view, solutionImage, text, webView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The solution_layout include of test_question_item: the bindSolution shape. */
    public static ResultSummaryBinding bind(View rootView) {
        // Delegates unchanged, so it requires the same three children and returns variant 1.
        return bindSolution(rootView);
    }
}
