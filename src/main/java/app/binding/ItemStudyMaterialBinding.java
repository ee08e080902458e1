/*
 * Binds one study material list item whose root is a MaterialCardView. It holds text views for the
 * name, two time fields, description and view count; containers for the teacher, views and time
 * rows; a menu icon; and an image preview. Inflating with a parent lets the card take layout
 * params from it. bind then resolves all ten children in order and stores them in final fields,
 * failing on the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of item_study_material.xml. */
public final class ItemStudyMaterialBinding implements ViewBinding {
  private final MaterialCardView rootView;
  public final TextView name;
  public final TextView time;
  /**
   * A separate TextView from time; both are required and each is looked up by its own id.
   */
  public final TextView timeing;
  public final TextView description;
  /**
   * A TextView field named view, not to be confused with the android.view.View type.
   */
  public final TextView view;
  public final LinearLayout teacherView;
  public final ImageView menu;
  public final LinearLayout viewsLayout;
  public final LinearLayout timeView;
  public final ImageView imagePreview;

  private ItemStudyMaterialBinding(MaterialCardView rootView, TextView name, TextView time, TextView timeing, TextView description, TextView view, LinearLayout teacherView, ImageView menu, LinearLayout viewsLayout, LinearLayout timeView, ImageView imagePreview) {
    this.rootView = rootView;
    this.name = name;
    this.time = time;
    this.timeing = timeing;
    this.description = description;
    this.view = view;
    this.teacherView = teacherView;
    this.menu = menu;
    this.viewsLayout = viewsLayout;
    this.timeView = timeView;
    this.imagePreview = imagePreview;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemStudyMaterialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is passed false and the root is added afterwards, so attachToParent true always
   * needs a non-null parent. With false, the card is returned detached.
   */
  public static ItemStudyMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_study_material, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemStudyMaterialBinding bind(View rootView) {
    int id;
    missingId: {
      // Ten lookups follow in fixed order. Each writes id before searching, so the failure path
      // below names the view that stopped the scan.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) break missingId;
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) break missingId;
      id = R.id.timeing;
      TextView timeing = ViewBindings.findChildViewById(rootView, id);
      if (timeing == null) break missingId;
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) break missingId;
      id = R.id.teacher_view;
      LinearLayout teacherView = ViewBindings.findChildViewById(rootView, id);
      if (teacherView == null) break missingId;
      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) break missingId;
      id = R.id.views_layout;
      LinearLayout viewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewsLayout == null) break missingId;
      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) break missingId;
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) break missingId;
      // The root must be a MaterialCardView for this cast.
      return new ItemStudyMaterialBinding((MaterialCardView) rootView, name, time, timeing, description, view, teacherView, menu, viewsLayout, timeView, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
