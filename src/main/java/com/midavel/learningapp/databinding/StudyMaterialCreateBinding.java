/*
 * Binds the study_material_create screen to one holder with a public final field for each of its
 * thirteen named views, so callers read them without repeated lookups. inflate builds the tree and
 * hands it to bind. bind resolves every child by id in field order and either returns the full
 * holder or throws, so no field is ever null.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of study_material_create.xml. */
public final class StudyMaterialCreateBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView cross;
  public final TextView title;
  /**
   * titleInput, description, youtubeLink and generalLink hold the TextInputLayout wrappers. The
   * typed text is reached through each one's getEditText().
   */
  public final TextInputLayout titleInput;
  public final TextInputLayout description;
  public final TextInputLayout youtubeLink;
  public final TextInputLayout generalLink;
  public final LinearLayout constLayout;
  public final Button add;
  public final LinearLayout addFolderLayout;
  public final Button addFolder;
  public final RecyclerView material;
  public final Button save;
  public final Button cancel;

  private StudyMaterialCreateBinding(LinearLayout rootView, ImageView cross, TextView title, TextInputLayout titleInput, TextInputLayout description, TextInputLayout youtubeLink, TextInputLayout generalLink, LinearLayout constLayout, Button add, LinearLayout addFolderLayout, Button addFolder, RecyclerView material, Button save, Button cancel) {
    this.rootView = rootView;
    this.cross = cross;
    this.title = title;
    this.titleInput = titleInput;
    this.description = description;
    this.youtubeLink = youtubeLink;
    this.generalLink = generalLink;
    this.constLayout = constLayout;
    this.add = add;
    this.addFolderLayout = addFolderLayout;
    this.addFolder = addFolder;
    this.material = material;
    this.save = save;
    this.cancel = cancel;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the tree to hand to
   * setContentView or to a container.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StudyMaterialCreateBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static StudyMaterialCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the root is added by
    // addView instead, and a null parent then throws.
    View root = inflater.inflate(R.layout.study_material_create, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, not rootView itself, and stops at the first absent view.
   * For example, if save is absent, cancel is never looked up and the exception names save.
   */
  public static StudyMaterialCreateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.title_input;
      TextInputLayout titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) break missingId;
      id = R.id.description;
      TextInputLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.youtube_link;
      TextInputLayout youtubeLink = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLink == null) break missingId;
      id = R.id.general_link;
      TextInputLayout generalLink = ViewBindings.findChildViewById(rootView, id);
      if (generalLink == null) break missingId;
      id = R.id.const_layout;
      LinearLayout constLayout = ViewBindings.findChildViewById(rootView, id);
      if (constLayout == null) break missingId;
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) break missingId;
      id = R.id.add_folder_layout;
      LinearLayout addFolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFolderLayout == null) break missingId;
      id = R.id.add_folder;
      Button addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) break missingId;
      id = R.id.material;
      RecyclerView material = ViewBindings.findChildViewById(rootView, id);
      if (material == null) break missingId;
      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) break missingId;
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) break missingId;
      // The cast throws ClassCastException when the given root is not a LinearLayout, even if all
      // thirteen children were found.
      return new StudyMaterialCreateBinding((LinearLayout) rootView, cross, title, titleInput, description, youtubeLink, generalLink, constLayout, add, addFolderLayout, addFolder, material, save, cancel);
    }
    // getResourceName gives the full package:type/name form of the id that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
