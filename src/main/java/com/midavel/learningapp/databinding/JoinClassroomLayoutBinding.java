/*
 * Binds the join classroom screen, a RelativeLayout made of two included parts: a header exposed
 * as JoinHeaderBinding and a form exposed as JoinLayoutBinding. bind finds each include by id and
 * hands it to that type's own bind. The whole tree is thus checked in one pass, and a missing view
 * at any depth ends in the same NullPointerException.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of join_classroom_layout.xml. */
public final class JoinClassroomLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final JoinHeaderBinding collapsingLayout;
  public final JoinLayoutBinding joinLayout;

  private JoinClassroomLayoutBinding(RelativeLayout rootView, JoinHeaderBinding collapsingLayout, JoinLayoutBinding joinLayout) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.joinLayout = joinLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static JoinClassroomLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null for addView.
   */
  public static JoinClassroomLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.join_classroom_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static JoinClassroomLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The header is bound completely before join_layout is looked up. A missing child of the
      // header, such as reject_button, is therefore reported ahead of a missing join_layout.
      id = R.id.collapsing_layout;
      View collapsingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayoutView == null) break missingId;
      JoinHeaderBinding collapsingLayout = JoinHeaderBinding.bind(collapsingLayoutView);
      id = R.id.join_layout;
      View joinLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (joinLayoutView == null) break missingId;
      JoinLayoutBinding joinLayout = JoinLayoutBinding.bind(joinLayoutView);
      return new JoinClassroomLayoutBinding((RelativeLayout) rootView, collapsingLayout, joinLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
