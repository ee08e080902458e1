/*
 * Binds the views of the filter_studymaterial_bottomsheet layout, a LinearLayout holding a cancel
 * image and a RecyclerView, into one object with public final fields. Both inflate overloads end
 * in bind. bind looks up both children by id and fails on the first one that is absent. A caller
 * that gets an instance can therefore use every field without null checks.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of filter_studymaterial_bottomsheet.xml. */
public final class FilterStudymaterialBottomsheetBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView cancel;
  public final RecyclerView recyclerView;

  private FilterStudymaterialBottomsheetBinding(LinearLayout rootView, ImageView cancel, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FilterStudymaterialBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterStudymaterialBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the parent's layout params still apply. Attaching
    // is done afterwards by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.filter_studymaterial_bottomsheet, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FilterStudymaterialBottomsheetBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path below names exactly the view that was not
      // found.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      return new FilterStudymaterialBottomsheetBinding((LinearLayout) rootView, cancel, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
