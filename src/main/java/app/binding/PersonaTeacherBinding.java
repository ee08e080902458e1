/*
 * Binds the persona_teacher form, which has the same shape as the student form but holds an about
 * field instead of gender and age. The country input, language include and about input are checked
 * in that order. The first absent ID is named in the thrown NullPointerException. ProfileBinding
 * binds this layout through its persona_layout_teacher include.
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

/** View binding of persona_teacher.xml. */
public final class PersonaTeacherBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextInputLayout countryInput;
  /**
   * Shares the language_layout ID with the student form. Each binding searches only under its own
   * root, so the two lookups do not collide when both forms sit in the profile screen.
   */
  public final ChipLayoutBinding languageLayout;
  public final TextInputLayout aboutInput;

  private PersonaTeacherBinding(LinearLayout rootView, TextInputLayout countryInput, ChipLayoutBinding languageLayout, TextInputLayout aboutInput) {
    this.rootView = rootView;
    this.countryInput = countryInput;
    this.languageLayout = languageLayout;
    this.aboutInput = aboutInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PersonaTeacherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PersonaTeacherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.persona_teacher, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PersonaTeacherBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.country_input;
      TextInputLayout countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) break missingId;
      id = R.id.language_layout;
      View languageLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (languageLayoutView == null) break missingId;
      ChipLayoutBinding languageLayout = ChipLayoutBinding.bind(languageLayoutView);
      id = R.id.about_input;
      TextInputLayout aboutInput = ViewBindings.findChildViewById(rootView, id);
      if (aboutInput == null) break missingId;
      // Casting to LinearLayout means the root element of persona_teacher must stay a
      // LinearLayout.
      return new PersonaTeacherBinding((LinearLayout) rootView, countryInput, languageLayout, aboutInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
