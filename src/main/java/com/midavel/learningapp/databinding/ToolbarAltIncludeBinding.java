/*
 * Binds the toolbar_alt_include layout: a LinearLayout root holding one AppCompat Toolbar, exposed
 * as toolbarAlt. inflate creates the tree and hands it to bind, which fails with a
 * NullPointerException naming toolbar_alt when that child is missing.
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

/** View binding of toolbar_alt_include.xml. */
public final class ToolbarAltIncludeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Toolbar toolbarAlt;

  private ToolbarAltIncludeBinding(LinearLayout rootView, Toolbar toolbarAlt) {
    this.rootView = rootView;
    this.toolbarAlt = toolbarAlt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarAltIncludeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at addView.
   */
  public static ToolbarAltIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_alt_include, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The Toolbar is searched for below rootView, so passing the Toolbar itself instead of its
   * LinearLayout parent fails the lookup.
   */
  public static ToolbarAltIncludeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_alt;
      Toolbar toolbarAlt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAlt == null) break missingId;
      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ToolbarAltIncludeBinding((LinearLayout) rootView, toolbarAlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
