/*
 * Binds the persona_student form: country, gender and age text inputs plus a language group
 * wrapped in ChipLayoutBinding. bind checks each ID in order and throws with the name of the first
 * one absent. The root must be a LinearLayout. ProfileBinding also binds this layout through its
 * persona_layout_student include.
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

/** View binding of persona_student.xml. */
public final class PersonaStudentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextInputLayout countryInput;
  /**
   * Wraps the include at language_layout; its inner views are reached through ChipLayoutBinding,
   * not through this class.
   */
  public final ChipLayoutBinding languageLayout;
  public final TextInputLayout genderInput;
  public final TextInputLayout ageInput;

  private PersonaStudentBinding(LinearLayout rootView, TextInputLayout countryInput, ChipLayoutBinding languageLayout, TextInputLayout genderInput, TextInputLayout ageInput) {
    this.rootView = rootView;
    this.countryInput = countryInput;
    this.languageLayout = languageLayout;
    this.genderInput = genderInput;
    this.ageInput = ageInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PersonaStudentBinding inflate(LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes from the XML are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  public static PersonaStudentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.persona_student, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PersonaStudentBinding bind(View rootView) {
    int id;
    // The checks run country, language, gender, age, so a layout missing both gender_input and
    // age_input reports only gender_input.
    missingId: {
      id = R.id.country_input;
      TextInputLayout countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) break missingId;
      id = R.id.language_layout;
      View languageLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (languageLayoutView == null) break missingId;
      // Called only after the null check, so ChipLayoutBinding.bind always receives a non-null
      // view here.
      ChipLayoutBinding languageLayout = ChipLayoutBinding.bind(languageLayoutView);
      id = R.id.gender_input;
      TextInputLayout genderInput = ViewBindings.findChildViewById(rootView, id);
      if (genderInput == null) break missingId;
      id = R.id.age_input;
      TextInputLayout ageInput = ViewBindings.findChildViewById(rootView, id);
      if (ageInput == null) break missingId;
      return new PersonaStudentBinding((LinearLayout) rootView, countryInput, languageLayout, genderInput, ageInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
