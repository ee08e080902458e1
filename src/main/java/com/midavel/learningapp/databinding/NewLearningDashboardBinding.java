/*
 * Holds the views of new_learning_dashboard: a RelativeLayout root with a menu image, a
 * back-button image and a WebView. Both inflate overloads end in bind, which finds the three
 * children by ID in that order. It either returns a fully populated holder or throws, naming the
 * first ID not found.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of new_learning_dashboard.xml. */
public final class NewLearningDashboardBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView menu;
  public final ImageView backButton;
  /**
   * Found by R.id.web_view. This class only exposes it and does no WebView setup.
   */
  public final WebView webView;

  private NewLearningDashboardBinding(RelativeLayout rootView, ImageView menu, ImageView backButton, WebView webView) {
    this.rootView = rootView;
    this.menu = menu;
    this.backButton = backButton;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * detached.
   */
  public static NewLearningDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewLearningDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_learning_dashboard, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static NewLearningDashboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) break missingId;
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) break missingId;
      return new NewLearningDashboardBinding((RelativeLayout) rootView, menu, backButton, webView);
    }
    // Only reached after a break. id then names menu, back_button or web_view, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
