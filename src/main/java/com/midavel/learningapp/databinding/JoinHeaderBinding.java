/*
 * Binds the join header, a RelativeLayout with a name text and two images. It is used both
 * directly and as the collapsing_layout part of JoinClassroomLayoutBinding. bind checks the three
 * ids in turn and returns a holder only when all were found; otherwise it throws, naming the
 * missing one.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of join_header.xml. */
public final class JoinHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final TextView studentNameText;
  public final ImageView imageView;
  /**
   * rejectButton is typed ImageView, not Button, as the lookup in bind requires.
   */
  public final ImageView rejectButton;

  private JoinHeaderBinding(RelativeLayout rootView, TextView studentNameText, ImageView imageView, ImageView rejectButton) {
    this.rootView = rootView;
    this.studentNameText = studentNameText;
    this.imageView = imageView;
    this.rejectButton = rejectButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent and no attachment, so the root's layout
   * attributes are not turned into layout params.
   */
  public static JoinHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JoinHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.join_header, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static JoinHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.student_name_text;
      TextView studentNameText = ViewBindings.findChildViewById(rootView, id);
      if (studentNameText == null) break missingId;
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) break missingId;
      id = R.id.reject_button;
      ImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) break missingId;
      // When reached through JoinClassroomLayoutBinding, rootView is the included view. This cast
      // fails if the include's root is not a RelativeLayout.
      return new JoinHeaderBinding((RelativeLayout) rootView, studentNameText, imageView, rejectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
