/*
 * Binds the toolbar_include layout, whose LinearLayout root holds a single AppCompat Toolbar with
 * id toolbar. Callers either inflate it or pass an existing tree to bind. Either way they get a
 * holder of the root and the Toolbar, or a NullPointerException naming the missing id.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of toolbar_include.xml. */
public final class ToolbarIncludeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Toolbar toolbar;

  private ToolbarIncludeBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarIncludeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_include, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The lookup searches only rootView's descendants, and the cast below requires the root itself
   * to be a LinearLayout. ToolbarAltIncludeBinding applies the same rules to its toolbar_alt
   * child.
   */
  public static ToolbarIncludeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      return new ToolbarIncludeBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
