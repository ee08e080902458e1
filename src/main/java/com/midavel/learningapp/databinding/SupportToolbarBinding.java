/*
 * Binds the support_toolbar layout, an icon and a title inside a LinearLayout root. It is used
 * alone through inflate, and nested when SupportForUserLayoutBinding passes its included toolbar
 * view to bind.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of support_toolbar.xml. */
public final class SupportToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView icon;
  public final TextView title;

  private SupportToolbarBinding(LinearLayout rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SupportToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SupportToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView on the next line, so the inflater never attaches the root
    // twice.
    View root = inflater.inflate(R.layout.support_toolbar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Lookups search below rootView, so the view passed in must be the toolbar's LinearLayout
   * itself, not its parent. An absent icon or title throws a NullPointerException naming that id.
   */
  public static SupportToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      return new SupportToolbarBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
