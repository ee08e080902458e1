/*
 * Binds the assignment_top layout: topic, marks and description TextViews plus a RecyclerView of
 * attachments under a LinearLayout root. inflate builds the tree and delegates to bind, which does
 * all the lookups, so both paths end with the same checks.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of assignment_top.xml. */
public final class AssignmentTopBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView topic;
  public final TextView marks;
  public final TextView description;
  public final RecyclerView recyclerViewAttachments;

  private AssignmentTopBinding(LinearLayout rootView, TextView topic, TextView marks, TextView description, RecyclerView recyclerViewAttachments) {
    this.rootView = rootView;
    this.topic = topic;
    this.marks = marks;
    this.description = description;
    this.recyclerViewAttachments = recyclerViewAttachments;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AssignmentTopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentTopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches here with a null parent and false; with a real parent and true,
    // addView places the view after the parent's existing children.
    View root = inflater.inflate(R.layout.assignment_top, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentTopBinding bind(View rootView) {
    int id;
    // Lookups run topic, marks, description, then recycler_view_attachments. If both marks and
    // description are missing, the error names marks, because the block exits at the first null.
    missingId: {
      id = R.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) break missingId;
      id = R.id.marks;
      TextView marks = ViewBindings.findChildViewById(rootView, id);
      if (marks == null) break missingId;
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.recycler_view_attachments;
      RecyclerView recyclerViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAttachments == null) break missingId;
      return new AssignmentTopBinding((LinearLayout) rootView, topic, marks, description, recyclerViewAttachments);
    }
    // The name comes from the root's Resources, so the message reads like package:id/marks rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
