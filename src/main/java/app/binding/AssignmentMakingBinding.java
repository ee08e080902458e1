/*
 * Gives typed access to fragment_assignment_making: an included toolbar, the name, description and
 * marks inputs, and the marks switch. It also covers the publish and add-attachment buttons, the
 * uploading layout and a list. inflate builds the tree, and bind walks the ids in order. bind
 * fails with a NullPointerException that names the first absent view. The toolbar is an include,
 * so bind finds its root view by id and wraps it in ToolbarIncludeBinding before the remaining
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;
import com.midavel.learningapp.databinding.ToolbarIncludeBinding;

/** View binding of fragment_assignment_making.xml. */
public final class AssignmentMakingBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * A nested binding for the include, so the toolbar's inner views are reached through this object
   * rather than as direct fields.
   */
  public final ToolbarIncludeBinding toolbarLayout;
  public final TextInputLayout nameInputLayout;
  public final TextInputLayout descriptionInputLayout;
  public final TextInputLayout marksInputLayout;
  public final SwitchMaterial switchMarks;
  public final Button publish;
  public final RelativeLayout uploadingProgressBar;
  public final MaterialButton addAttachment;
  public final RecyclerView recyclerView;

  private AssignmentMakingBinding(RelativeLayout rootView, ToolbarIncludeBinding toolbarLayout, TextInputLayout nameInputLayout, TextInputLayout descriptionInputLayout, TextInputLayout marksInputLayout, SwitchMaterial switchMarks, Button publish, RelativeLayout uploadingProgressBar, MaterialButton addAttachment, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.nameInputLayout = nameInputLayout;
    this.descriptionInputLayout = descriptionInputLayout;
    this.marksInputLayout = marksInputLayout;
    this.switchMarks = switchMarks;
    this.publish = publish;
    this.uploadingProgressBar = uploadingProgressBar;
    this.addAttachment = addAttachment;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AssignmentMakingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentMakingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_assignment_making, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentMakingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Only the include's root is checked here. Whatever ToolbarIncludeBinding.bind checks inside
      // it is decided by that method.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      // id moves on right after this call, so a later break never names toolbar_layout.
      ToolbarIncludeBinding toolbarLayout = ToolbarIncludeBinding.bind(toolbarLayoutView);
      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) break missingId;
      id = R.id.description_input_layout;
      TextInputLayout descriptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInputLayout == null) break missingId;
      id = R.id.marks_input_layout;
      TextInputLayout marksInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (marksInputLayout == null) break missingId;
      id = R.id.switch_marks;
      SwitchMaterial switchMarks = ViewBindings.findChildViewById(rootView, id);
      if (switchMarks == null) break missingId;
      id = R.id.publish;
      Button publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) break missingId;
      // The field named uploadingProgressBar is typed as a RelativeLayout, so callers handle it as
      // a layout and not through ProgressBar methods.
      id = R.id.uploading_progress_bar;
      RelativeLayout uploadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgressBar == null) break missingId;
      id = R.id.add_attachment;
      MaterialButton addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // All ten views, including the nested toolbar binding, are present when this line runs. The
      // root is cast to RelativeLayout here.
      return new AssignmentMakingBinding((RelativeLayout) rootView, toolbarLayout, nameInputLayout, descriptionInputLayout, marksInputLayout, switchMarks, publish, uploadingProgressBar, addAttachment, recyclerView);
    }
    // id holds the resource of the lookup that broke out of the block. It is turned into its full
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
