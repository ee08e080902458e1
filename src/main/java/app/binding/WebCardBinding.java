package app.binding;

import android.view.View;
import android.webkit.WebView;

import binding.BindingRoot;

import com.google.android.material.card.MaterialCardView;

/**
 * Single-layout binding; the card view is always the root returned by getRoot.
 */
public final class WebCardBinding implements BindingRoot {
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

}
