/*
 * Binds the profile_edit_details screen. It gathers the toolbar, title and note text, name, phone,
 * role and subject inputs, a save button and a progress overlay. It also finds five nested forms
 * and hands each to its own binding class. A missing view inside a nested form throws from that
 * form's bind, while a missing include root throws here with its own ID. The link section is left
 * out of bind; getLinkLayout binds it on first call and caches it in linkLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of profile_edit_details.xml. */
public final class ProfileBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ProfileToolbarBinding toolbarLayout;
  /**
   * Bound from the ID profile_title, so the field name and the XML ID differ.
   */
  public final TextView title;
  public final TextView note;
  public final TextInputLayout userName;
  public final TextInputLayout phoneNo;
  public final TextInputLayout role;
  public final TextInputLayout subjectLayout;
  public final SpecializationLayoutBinding specializationLayout;
  /**
   * professionalTeacher, professionalInstitute, personaLayoutTeacher and personaLayoutStudent are
   * all bound on every call; bind sets no visibility on any of them.
   */
  public final ProfessionalTeacherBinding professionalTeacher;
  public final ProfessionalInstituteBinding professionalInstitute;
  public final PersonaTeacherBinding personaLayoutTeacher;
  public final PersonaStudentBinding personaLayoutStudent;
  public final MaterialButton save;
  public final RelativeLayout progressBar;

  private ProfileBinding(RelativeLayout rootView, ProfileToolbarBinding toolbarLayout, TextView title, TextView note, TextInputLayout userName, TextInputLayout phoneNo, TextInputLayout role, TextInputLayout subjectLayout, SpecializationLayoutBinding specializationLayout, ProfessionalTeacherBinding professionalTeacher, ProfessionalInstituteBinding professionalInstitute, PersonaTeacherBinding personaLayoutTeacher, PersonaStudentBinding personaLayoutStudent, MaterialButton save, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.title = title;
    this.note = note;
    this.userName = userName;
    this.phoneNo = phoneNo;
    this.role = role;
    this.subjectLayout = subjectLayout;
    this.specializationLayout = specializationLayout;
    this.professionalTeacher = professionalTeacher;
    this.professionalInstitute = professionalInstitute;
    this.personaLayoutTeacher = personaLayoutTeacher;
    this.personaLayoutStudent = personaLayoutStudent;
    this.save = save;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null until getLinkLayout first runs; neither the constructor nor bind sets it.
   */
  private ProfileLinkSectionBinding linkLayout;

  /** The link section (include link_layout), bound on first use. */
  public ProfileLinkSectionBinding getLinkLayout() {
    // Checks the cache, so the lookup and the nested bind run once per ProfileBinding instance and
    // later calls return the same object.
    if (linkLayout == null) {
      // Uses findViewById without the null check that bind applies, so whatever it returns,
      // including null, goes straight to ProfileLinkSectionBinding.bind.
      linkLayout = ProfileLinkSectionBinding.bind(rootView.findViewById(R.id.link_layout));
    }
    return linkLayout;
  }

  public static ProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_edit_details, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProfileBinding bind(View rootView) {
    int id;
    // Fourteen IDs are checked in the order the fields are declared. Because id always holds the
    // one being searched, the exception names the first missing view.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      ProfileToolbarBinding toolbarLayout = ProfileToolbarBinding.bind(toolbarLayoutView);
      id = R.id.profile_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) break missingId;
      id = R.id.user_name;
      TextInputLayout userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) break missingId;
      id = R.id.phone_no;
      TextInputLayout phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) break missingId;
      id = R.id.role;
      TextInputLayout role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) break missingId;
      id = R.id.subject_layout;
      TextInputLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) break missingId;
      id = R.id.specialization_layout;
      View specializationLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (specializationLayoutView == null) break missingId;
      // Each include root is checked for null first, so the nested bind calls here always receive
      // a non-null view.
      SpecializationLayoutBinding specializationLayout = SpecializationLayoutBinding.bind(specializationLayoutView);
      id = R.id.professional_teacher;
      View professionalTeacherView = ViewBindings.findChildViewById(rootView, id);
      if (professionalTeacherView == null) break missingId;
      // Exceptions thrown inside a nested bind pass straight out of this method; the missingId
      // block does not catch them.
      ProfessionalTeacherBinding professionalTeacher = ProfessionalTeacherBinding.bind(professionalTeacherView);
      id = R.id.professional_institute;
      View professionalInstituteView = ViewBindings.findChildViewById(rootView, id);
      if (professionalInstituteView == null) break missingId;
      ProfessionalInstituteBinding professionalInstitute = ProfessionalInstituteBinding.bind(professionalInstituteView);
      id = R.id.persona_layout_teacher;
      View personaLayoutTeacherView = ViewBindings.findChildViewById(rootView, id);
      if (personaLayoutTeacherView == null) break missingId;
      PersonaTeacherBinding personaLayoutTeacher = PersonaTeacherBinding.bind(personaLayoutTeacherView);
      id = R.id.persona_layout_student;
      View personaLayoutStudentView = ViewBindings.findChildViewById(rootView, id);
      if (personaLayoutStudentView == null) break missingId;
      PersonaStudentBinding personaLayoutStudent = PersonaStudentBinding.bind(personaLayoutStudentView);
      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) break missingId;
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // The cast requires profile_edit_details to keep a RelativeLayout root.
      return new ProfileBinding((RelativeLayout) rootView, toolbarLayout, title, note, userName, phoneNo, role, subjectLayout, specializationLayout, professionalTeacher, professionalInstitute, personaLayoutTeacher, personaLayoutStudent, save, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
