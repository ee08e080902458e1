/*
 * Wraps recycler_only, a LinearLayout root containing a single RecyclerView. inflate passes the
 * new tree to bind, which succeeds only if R.id.recycler_view is found under the root.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of recycler_only.xml. */
public final class RecyclerOnlyBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView recyclerView;

  private RecyclerOnlyBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root stays detached and gets no parent-derived layout params.
   */
  public static RecyclerOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_only, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static RecyclerOnlyBinding bind(View rootView) {
    int id;
    missingId: {
      // With a single lookup, the exception path can only ever name recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RecyclerOnlyBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
