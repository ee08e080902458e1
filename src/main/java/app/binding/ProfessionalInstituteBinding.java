/*
 * Binds the professional_institute layout, whose only required view is the experience input. bind
 * throws a NullPointerException naming experience_layout when it is absent. ProfileBinding binds
 * this layout through its professional_institute include.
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

/** View binding of professional_institute.xml. */
public final class ProfessionalInstituteBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * The ID here is experience_layout, while the teacher form uses experience_input, so the two
   * experience fields are looked up under different IDs.
   */
  public final TextInputLayout experienceLayout;

  private ProfessionalInstituteBinding(LinearLayout rootView, TextInputLayout experienceLayout) {
    this.rootView = rootView;
    this.experienceLayout = experienceLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfessionalInstituteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfessionalInstituteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.professional_institute, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProfessionalInstituteBinding bind(View rootView) {
    int id;
    // With a single lookup, the block either returns the binding or falls through to the exception
    // with id set to experience_layout.
    missingId: {
      id = R.id.experience_layout;
      TextInputLayout experienceLayout = ViewBindings.findChildViewById(rootView, id);
      if (experienceLayout == null) break missingId;
      // The root must be a LinearLayout for this cast to succeed.
      return new ProfessionalInstituteBinding((LinearLayout) rootView, experienceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
