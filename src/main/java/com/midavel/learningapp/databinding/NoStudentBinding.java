/*
 * Binds no_student, a LinearLayout root holding a message TextView and an avatar ImageView.
 * inflate creates the tree and bind resolves both children, throwing if either is absent, so both
 * public fields are never null on a returned instance.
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

/** View binding of no_student.xml. */
public final class NoStudentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView message;
  public final ImageView avatar;

  private NoStudentBinding(LinearLayout rootView, TextView message, ImageView avatar) {
    this.rootView = rootView;
    this.message = message;
    this.avatar = avatar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is not attached and has no layout params from a parent.
   */
  public static NoStudentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoStudentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_student, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static NoStudentBinding bind(View rootView) {
    int id;
    missingId: {
      // message is searched before avatar, so a layout missing both reports message.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) break missingId;
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) break missingId;
      return new NoStudentBinding((LinearLayout) rootView, message, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
