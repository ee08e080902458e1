/*
 * Binds the professional_teacher form's experience, degree and college inputs. bind checks them in
 * that order and throws naming the first missing ID. ProfileBinding binds this layout through its
 * professional_teacher include, so a failure here also makes the profile screen's bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of professional_teacher.xml. */
public final class ProfessionalTeacherBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextInputLayout experienceInput;
  public final TextInputLayout degreeInput;
  public final TextInputLayout collegeInput;

  private ProfessionalTeacherBinding(LinearLayout rootView, TextInputLayout experienceInput, TextInputLayout degreeInput, TextInputLayout collegeInput) {
    this.rootView = rootView;
    this.experienceInput = experienceInput;
    this.degreeInput = degreeInput;
    this.collegeInput = collegeInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfessionalTeacherBinding inflate(LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root is returned detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  public static ProfessionalTeacherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.professional_teacher, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProfessionalTeacherBinding bind(View rootView) {
    int id;
    // A layout lacking both degree_input and college_input reports only degree_input, since the
    // block exits at the first null.
    missingId: {
      id = R.id.experience_input;
      TextInputLayout experienceInput = ViewBindings.findChildViewById(rootView, id);
      if (experienceInput == null) break missingId;
      id = R.id.degree_input;
      TextInputLayout degreeInput = ViewBindings.findChildViewById(rootView, id);
      if (degreeInput == null) break missingId;
      id = R.id.college_input;
      TextInputLayout collegeInput = ViewBindings.findChildViewById(rootView, id);
      if (collegeInput == null) break missingId;
      // The cast requires the layout to have a LinearLayout root.
      return new ProfessionalTeacherBinding((LinearLayout) rootView, experienceInput, degreeInput, collegeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
