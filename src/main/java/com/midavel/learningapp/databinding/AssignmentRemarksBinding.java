/*
 * Binds the assignment_remarks layout: a RecyclerView and three TextViews for title, score and
 * feedback under a LinearLayout root. The constructor is private, so an instance comes only from
 * inflate or bind, and every field is then non-null.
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

/** View binding of assignment_remarks.xml. */
public final class AssignmentRemarksBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView recyclerView;
  public final TextView title;
  public final TextView scoreText;
  public final TextView feedbackText;

  private AssignmentRemarksBinding(LinearLayout rootView, RecyclerView recyclerView, TextView title, TextView scoreText, TextView feedbackText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.scoreText = scoreText;
    this.feedbackText = feedbackText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AssignmentRemarksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentRemarksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back rather than the
    // parent; when attachToParent is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.assignment_remarks, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentRemarksBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the single error path below, with id still
    // holding the ID just searched; recycler_view is checked first and feedback_text last.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) break missingId;
      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) break missingId;
      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new AssignmentRemarksBinding((LinearLayout) rootView, recyclerView, title, scoreText, feedbackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
