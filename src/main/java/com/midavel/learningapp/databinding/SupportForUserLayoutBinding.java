/*
 * Binds the support_for_user screen: an included toolbar, bound through its own
 * SupportToolbarBinding, and three MaterialButtons. inflate creates the tree and passes it to
 * bind. bind looks up each child by id in order and builds the holder only when all four are
 * present.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of support_for_user_layout.xml. */
public final class SupportForUserLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * toolbarLayout is a nested binding, not a View; its view is toolbarLayout.getRoot().
   */
  public final SupportToolbarBinding toolbarLayout;
  public final MaterialButton requestFeature;
  public final MaterialButton raiseIssue;
  public final MaterialButton requestCallback;

  private SupportForUserLayoutBinding(LinearLayout rootView, SupportToolbarBinding toolbarLayout, MaterialButton requestFeature, MaterialButton raiseIssue, MaterialButton requestCallback) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.requestFeature = requestFeature;
    this.raiseIssue = raiseIssue;
    this.requestCallback = requestCallback;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SupportForUserLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SupportForUserLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is always added by addView on the next line, never by the inflater.
    View root = inflater.inflate(R.layout.support_for_user_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static SupportForUserLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // The included toolbar is found through its include id, then bound as a tree of its own.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      // SupportToolbarBinding.bind throws its own exception when icon or title is absent, and that
      // error names the inner view rather than toolbar_layout. Nothing here catches it.
      SupportToolbarBinding toolbarLayout = SupportToolbarBinding.bind(toolbarLayoutView);
      id = R.id.request_feature;
      MaterialButton requestFeature = ViewBindings.findChildViewById(rootView, id);
      if (requestFeature == null) break missingId;
      id = R.id.raise_issue;
      MaterialButton raiseIssue = ViewBindings.findChildViewById(rootView, id);
      if (raiseIssue == null) break missingId;
      id = R.id.request_callback;
      MaterialButton requestCallback = ViewBindings.findChildViewById(rootView, id);
      if (requestCallback == null) break missingId;
      // The root cast requires a LinearLayout; any other root type throws ClassCastException.
      return new SupportForUserLayoutBinding((LinearLayout) rootView, toolbarLayout, requestFeature, raiseIssue, requestCallback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
