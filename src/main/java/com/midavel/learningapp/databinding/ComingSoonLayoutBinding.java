/*
 * Binds the coming_soon_layout layout, whose LinearLayout root holds only an included toolbar.
 * That include is wrapped as a ToolbarAltIncludeBinding, so its inner views are reached through
 * toolbarView.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of coming_soon_layout.xml. */
public final class ComingSoonLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ToolbarAltIncludeBinding toolbarView;

  private ComingSoonLayoutBinding(LinearLayout rootView, ToolbarAltIncludeBinding toolbarView) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComingSoonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComingSoonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.coming_soon_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ComingSoonLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_view;
      // The include is found by its own ID, toolbar_view, and checked for null before it is passed
      // to ToolbarAltIncludeBinding.bind, so a missing include reports toolbar_view.
      View toolbarViewView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewView == null) break missingId;
      ToolbarAltIncludeBinding toolbarView = ToolbarAltIncludeBinding.bind(toolbarViewView);
      return new ComingSoonLayoutBinding((LinearLayout) rootView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
