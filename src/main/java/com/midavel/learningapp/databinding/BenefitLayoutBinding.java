/*
 * Binds the benefit_layout layout, whose LinearLayout root holds one TextView, title, handed to
 * callers as a typed, non-null field.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of benefit_layout.xml. */
public final class BenefitLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;

  private BenefitLayoutBinding(LinearLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BenefitLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BenefitLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned and bound, because the inflater is told not to
    // attach; addView does that afterwards when asked.
    View root = inflater.inflate(R.layout.benefit_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static BenefitLayoutBinding bind(View rootView) {
    int id;
    // With only one required view the block still sets id before the lookup, so a missing title
    // reaches the shared error path naming title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      return new BenefitLayoutBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
