/*
 * Binds a card holding a web view. bind finds the required WebView under the given root and pairs
 * it with the root cast to MaterialCardView, and getRoot returns that card.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.webkit.WebView;


import com.google.android.material.card.MaterialCardView;

public final class WebCardBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final WebView webView;

  public WebCardBinding(MaterialCardView rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

    /** banner_layout_item: the card and its web view. */
    public static WebCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            // If the web view is missing, the block exits with id still set, so the exception
            // names web_view.
            if (webView == null) break missingId;
            // The root is cast after the lookup, so a root that has a web view but is not a
            // MaterialCardView throws ClassCastException rather than the missing-view error.
            return new WebCardBinding((MaterialCardView) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
