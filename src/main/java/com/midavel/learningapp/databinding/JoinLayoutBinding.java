/*
 * Binds the join form, a LinearLayout with a label text, a TextInputLayout for the entry and a
 * MaterialCardView. It also serves as the join_layout part of JoinClassroomLayoutBinding. Both
 * inflate overloads lead to bind, which resolves the three ids in order and fails on the first
 * missing one.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of join_layout.xml. */
public final class JoinLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView createTestText;
  /**
   * inputLayout is the TextInputLayout wrapper. Its inner edit field has no field of its own here
   * and must be reached through the layout itself.
   */
  public final TextInputLayout inputLayout;
  /**
   * joinClassroom is typed MaterialCardView rather than Button, and bind looks it up as that type.
   */
  public final MaterialCardView joinClassroom;

  private JoinLayoutBinding(LinearLayout rootView, TextView createTestText, TextInputLayout inputLayout, MaterialCardView joinClassroom) {
    this.rootView = rootView;
    this.createTestText = createTestText;
    this.inputLayout = inputLayout;
    this.joinClassroom = joinClassroom;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JoinLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JoinLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // As in the sibling bindings, inflation never attaches. If attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.join_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static JoinLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.create_test_text;
      TextView createTestText = ViewBindings.findChildViewById(rootView, id);
      if (createTestText == null) break missingId;
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) break missingId;
      id = R.id.join_classroom;
      MaterialCardView joinClassroom = ViewBindings.findChildViewById(rootView, id);
      if (joinClassroom == null) break missingId;
      return new JoinLayoutBinding((LinearLayout) rootView, createTestText, inputLayout, joinClassroom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
