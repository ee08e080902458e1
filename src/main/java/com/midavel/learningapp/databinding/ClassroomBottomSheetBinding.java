/*
 * Binds the classroom_bottom_sheet layout: create and join MaterialButtons above a RecyclerView
 * under a LinearLayout root. The private constructor only stores the views bind found, so every
 * public field refers to a view inside getRoot's tree.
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
import com.midavel.learningapp.R;

/** View binding of classroom_bottom_sheet.xml. */
public final class ClassroomBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final MaterialButton createButton;
  public final MaterialButton joinButton;
  public final RecyclerView recyclerView;

  private ClassroomBottomSheetBinding(LinearLayout rootView, MaterialButton createButton, MaterialButton joinButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.joinButton = joinButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ClassroomBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClassroomBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflate never lets the inflater attach the view, so bind always gets the sheet's own root;
    // attachToParent true adds it to parent afterwards.
    View root = inflater.inflate(R.layout.classroom_bottom_sheet, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ClassroomBottomSheetBinding bind(View rootView) {
    int id;
    // The buttons are looked up before the list. A layout lacking join_button fails there even if
    // recycler_view is also absent, and the message names join_button.
    missingId: {
      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) break missingId;
      id = R.id.join_button;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      return new ClassroomBottomSheetBinding((LinearLayout) rootView, createButton, joinButton, recyclerView);
    }
    // Failure surfaces as a NullPointerException carrying the missing view's resource name. A
    // layout edit that drops or renames an ID therefore breaks at bind time rather than at first
    // use of the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
