package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binds the views of layouts that share this class. The variant is stored, but getRoot returns
 * root for every variant.
 */
public final class WebPageBinding implements i8.a_2 {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final RelativeLayout root;
    public final View content;
    public final View progressBar;
    public final View webView;

    /**
     * Here progressBar and webView hold TextViews, so callers must check variant before casting
     * them.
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
}
