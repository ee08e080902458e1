/*
 * Binds the join_header_material header: back and reject icons, the student name text and an image
 * container inside a RelativeLayout root. Both inflate overloads inflate the layout without
 * attaching it, add it to parent only when asked, and hand it to bind. bind checks the four
 * children in order and throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of join_header_material.xml. */
public final class StudyMaterialHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView backButtonImage;
  public final ImageView rejectButton;
  public final TextView studentNameText;
  public final RelativeLayout imageLayout;

  private StudyMaterialHeaderBinding(RelativeLayout rootView, ImageView backButtonImage, ImageView rejectButton, TextView studentNameText, RelativeLayout imageLayout) {
    this.rootView = rootView;
    this.backButtonImage = backButtonImage;
    this.rejectButton = rejectButton;
    this.studentNameText = studentNameText;
    this.imageLayout = imageLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StudyMaterialHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation and is added to afterwards when
   * attachToParent is true, so parent must then be non-null.
   */
  public static StudyMaterialHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.join_header_material, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static StudyMaterialHeaderBinding bind(View rootView) {
    int id;
    // Each lookup stores its id first, and a null breaks out with that id kept for the message. A
    // layout lacking student_name_text, for example, reports id/student_name_text even though
    // back_button_image and reject_button were found.
    missingId: {
      id = R.id.back_button_image;
      ImageView backButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (backButtonImage == null) break missingId;
      id = R.id.reject_button;
      ImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) break missingId;
      id = R.id.student_name_text;
      TextView studentNameText = ViewBindings.findChildViewById(rootView, id);
      if (studentNameText == null) break missingId;
      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) break missingId;
      return new StudyMaterialHeaderBinding((RelativeLayout) rootView, backButtonImage, rejectButton, studentNameText, imageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
