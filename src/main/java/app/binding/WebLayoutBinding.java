/*
 * Binds layouts built around a single web view and chooses the root by variant. bind builds
 * variant 1 from pricing_dialog_layout, storing the RelativeLayout root as both rootView and
 * contentLayout. The typed constructor builds variant 2, where the root is contentLayout and
 * rootView is an inner LinearLayout. getRoot sends variants 0 and 3 to a LinearLayout cast, 1, 2
 * and 4 to asRelativeLayout, and any other to a FrameLayout cast.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class WebLayoutBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final ViewGroup rootView;

    public final Object contentLayout;

    public final Object webView;

    public WebLayoutBinding(ViewGroup rootView, Object contentLayout, Object webView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }

    public final RelativeLayout asRelativeLayout() {
        switch (variant) {
            case 1:
                return (RelativeLayout) rootView;
            case 2:
                // Variant 2 keeps its RelativeLayout root in contentLayout, so this branch reads
                // that field instead of rootView.
                return (RelativeLayout) contentLayout;
            default:
                return (RelativeLayout) rootView;
        }
    }

    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    public WebLayoutBinding(RelativeLayout contentLayout, LinearLayout rootView, WebView webView) {
        variant = 2;
        this.contentLayout = contentLayout;
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return asLinearLayout();
            case 1:
                return asRelativeLayout();
            case 2:
                return asRelativeLayout();
            case 3:
                return asLinearLayout();
            case 4:
                return asRelativeLayout();
            default:
                return (FrameLayout) rootView;
        }
    }

    /** pricing_dialog_layout: variant 1, the page in webView. */
    public static WebLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // Only web_view is required; the root is cast to RelativeLayout after it is found.
            return new WebLayoutBinding((RelativeLayout) rootView, rootView, webView, 1);
        }
        // Only one lookup precedes this, so id here is always R.id.web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
