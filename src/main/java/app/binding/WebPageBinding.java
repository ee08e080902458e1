/*
 * Holds the views of a web page layout under a RelativeLayout root. bind finds a progress bar, a
 * content container and a WebView by id, builds a variant 0 instance, and throws
 * NullPointerException naming the first missing id. A second constructor stores two TextViews and
 * a view in the same fields under any variant number the caller passes.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WebPageBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final RelativeLayout root;
    public final View content;
    public final View progressBar;
    public final View webView;

    /**
     * Stores TextViews in progressBar and webView, which is why those fields are typed View;
     * callers must cast according to variant.
     */
    public WebPageBinding(RelativeLayout relativeLayout, View view, TextView textView, TextView textView2, int i) {
        this.variant = i;
        this.root = relativeLayout;
        this.content = view;
        this.progressBar = textView;
        this.webView = textView2;
    }

    public WebPageBinding(RelativeLayout relativeLayout, ProgressBar progressBar, RelativeLayout relativeLayout2, WebView webView) {
        this.variant = 0;
        this.root = relativeLayout;
        this.progressBar = progressBar;
        this.content = relativeLayout2;
        this.webView = webView;
    }

    /**
     * Returns the same object as getRoot, but typed as RelativeLayout so callers need no cast.
     */
    public final RelativeLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            default:
                return this.root;
        }
    }

    /** fragment_success: variant 0 (progress bar, content overlay and the web view). */
    public static WebPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // rootView is cast to RelativeLayout only after the three lookups pass.
            return new WebPageBinding((RelativeLayout) rootView, progressBar, contentLayout, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
