/*
 * Binds the drafted_test layout under a RelativeLayout root. Field names differ from the IDs they
 * come from: webView is bound from toolbar_layout and contentLayout is recycler_view, so searching
 * by ID name will not find the field.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.HeaderViewsBinding;
import com.midavel.learningapp.R;

/** View binding of drafted_test.xml: the header include in webView, the drafted tests list in contentLayout. */
public final class DraftedTestBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final HeaderViewsBinding webView;
  public final RecyclerView contentLayout;

  private DraftedTestBinding(RelativeLayout rootView, HeaderViewsBinding webView, RecyclerView contentLayout) {
    this.rootView = rootView;
    this.webView = webView;
    this.contentLayout = contentLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DraftedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the RelativeLayout root; only this three-argument
    // inflate exists.
    View root = inflater.inflate(R.layout.drafted_test, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static DraftedTestBinding bind(View rootView) {
    int id;
    missingId: {
      // Both views are found before HeaderViewsBinding.bind runs. The error names toolbar_layout
      // or recycler_view, whichever is checked first and absent.
      id = R.id.toolbar_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // The root cast expects a RelativeLayout; binding a LinearLayout root here throws
      // ClassCastException.
      return new DraftedTestBinding((RelativeLayout) rootView, HeaderViewsBinding.bind(header), recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
