/*
 * Holds typed references to the views of the assignment_giving layout: a question switch, an
 * attachment button, a question input layout and a RecyclerView under a LinearLayout root. The
 * inflate methods build the view tree and pass it to bind, which finds each child by ID and throws
 * if any is absent. A caller holding an instance may therefore use every field without null
 * checks.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of assignment_giving.xml. */
public final class AssignmentGivingBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SwitchMaterial switchQuestion;
  public final MaterialButton addAttachment;
  public final TextInputLayout questionInputLayout;
  public final RecyclerView recyclerView;

  private AssignmentGivingBinding(LinearLayout rootView, SwitchMaterial switchQuestion, MaterialButton addAttachment, TextInputLayout questionInputLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.switchQuestion = switchQuestion;
    this.addAttachment = addAttachment;
    this.questionInputLayout = questionInputLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; the caller adds
   * it somewhere itself.
   */
  public static AssignmentGivingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentGivingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's own root, which bind
    // casts to LinearLayout; attaching is then done by hand. Passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.assignment_giving, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentGivingBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the first missing view;
    // lookups stop at the first miss.
    missingId: {
      id = R.id.switch_question;
      SwitchMaterial switchQuestion = ViewBindings.findChildViewById(rootView, id);
      if (switchQuestion == null) break missingId;
      id = R.id.add_attachment;
      MaterialButton addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) break missingId;
      id = R.id.question_input_layout;
      TextInputLayout questionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionInputLayout == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      return new AssignmentGivingBinding((LinearLayout) rootView, switchQuestion, addAttachment, questionInputLayout, recyclerView);
    }
    // getResourceName yields a package:id/name string, for example ending in id/add_attachment
    // when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
