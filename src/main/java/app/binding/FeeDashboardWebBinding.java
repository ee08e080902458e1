/*
 * Wraps the views of several layouts behind one binding type, with variant telling which layout
 * filled the shared fields. inflate builds variant 2 from fee_dashboard_web_layout: a Lottie
 * animation, a progress bar, a progress overlay and a WebView. bind builds variant 0 from
 * chat_fragment_layout and also attaches the toolbar include binding, and the second constructor
 * builds variant 1 from text and image views. The fields are typed View or Object, so callers cast
 * them according to variant, and getRoot also picks its cast from variant.
 */
package app.binding;

import com.midavel.learningapp.databinding.ToolbarAltIncludeBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;

public final class FeeDashboardWebBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds
    public final int variant;
    /**
     * A RelativeLayout for variants 0 to 2. getRoot casts the root of any other variant to
     * ConstraintLayout.
     */
    public final ViewGroup root;
    public final View progressLayout;
    public final View animationView;
    public final View progressBar;
    /**
     * Typed Object because variant 0 stores null here and variant 1 a TextView; only variant 2
     * holds a WebView.
     */
    public final Object webView;

    // Set only by bind (chat_fragment_layout).
    public ToolbarAltIncludeBinding toolbarAlt;

    /**
     * Builds variant 2, with the Lottie view stored as animationView.
     */
    public FeeDashboardWebBinding(RelativeLayout root, LottieAnimationView imageView, ProgressBar progressBar, RelativeLayout progressLayout, WebView webView) {
        this.variant = 2;
        this.root = root;
        this.animationView = imageView;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.webView = webView;
    }

    /**
     * Builds variant 1: the first TextView goes to animationView, the ImageView to progressBar and
     * the second TextView to webView.
     */
    public FeeDashboardWebBinding(RelativeLayout relativeLayout, TextView textView, RelativeLayout progressLayout, ImageView imageView, TextView textView2) {
        this.variant = 1;
        this.root = relativeLayout;
        this.animationView = textView;
        this.progressLayout = progressLayout;
        this.progressBar = imageView;
        this.webView = textView2;
    }

    /**
     * General constructor that takes the variant explicitly; bind uses it for variant 0.
     */
    public FeeDashboardWebBinding(ViewGroup root, View progressLayout, View animationView, View progressBar, Object webView, int variant) {
        this.variant = variant;
        this.root = root;
        this.progressLayout = progressLayout;
        this.animationView = animationView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public final RelativeLayout getRootLayout() {
        // All three branches cast the same root to RelativeLayout, so the call throws
        // ClassCastException if root is any other ViewGroup.
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.root;
            case 1:
                return (RelativeLayout) this.root;
            default:
                return (RelativeLayout) this.root;
        }
    }

    @Override
    public final View getRoot() {
        // Variants 0, 1 and 2 go through getRootLayout. Any other value, such as 3, is returned as
        // a ConstraintLayout.
        switch (this.variant) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            default:
                return (ConstraintLayout) this.root;
        }
    }

    public static FeeDashboardWebBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated unattached. The lookups then run in order image_view, progress_bar,
        // progress_layout, web_view_educate, and the first one missing is reported.
        View root = inflater.inflate(R.layout.fee_dashboard_web_layout, parent, false);
        int id;
        LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.image_view);
        if (imageView != null) {
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
            if (progressBar != null) {
                RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.progress_layout);
                if (progressLayout != null) {
                    WebView webView = (WebView) ViewBindings.findChildViewById(root, R.id.web_view_educate);
                    if (webView != null) {
                        // Reached only after all four lookups succeed, with the root cast to
                        // RelativeLayout.
                        return new FeeDashboardWebBinding((RelativeLayout) root, imageView, progressBar, progressLayout, webView);
                    }
                    id = R.id.web_view_educate;
                } else {
                    id = R.id.progress_layout;
                }
            } else {
                id = R.id.progress_bar;
            }
        } else {
            id = R.id.image_view;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** chat_fragment_layout (variant 0): the chat list in animationView, the toolbar include in toolbarAlt. */
    public static FeeDashboardWebBinding bind(View rootView) {
        int id;
        // In this labelled block, each failed lookup breaks out while id still holds the ID just
        // tried, and the code after the block names that ID in the exception.
        missingId: {
            id = R.id.toolbar_view;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            id = R.id.progress_layout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // progressLayout fills both the progressLayout and progressBar fields, the
            // RecyclerView goes in animationView, and webView stays null for this variant.
            FeeDashboardWebBinding binding = new FeeDashboardWebBinding((RelativeLayout) rootView, progressLayout,
                    recyclerView, progressLayout, null, 0);
            // Assigned after construction because no constructor has a parameter for it.
            // toolbarView was already checked non-null, so the include binding receives a real
            // view.
            binding.toolbarAlt = ToolbarAltIncludeBinding.bind(toolbarView);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
