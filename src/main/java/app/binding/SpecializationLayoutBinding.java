/*
 * Binds the specialization layout, which holds two chip includes, subject and course, each wrapped
 * in its own ChipLayoutBinding. bind finds each include below the root, wraps it immediately and
 * throws naming the first include that is absent. The inflate overloads only create the view and
 * defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of specialization_layout.xml. */
public final class SpecializationLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * Nested bindings, built from the roots of the subject and course includes.
   */
  public final ChipLayoutBinding subject;
  public final ChipLayoutBinding course;

  private SpecializationLayoutBinding(LinearLayout rootView, ChipLayoutBinding subject, ChipLayoutBinding course) {
    this.rootView = rootView;
    this.subject = subject;
    this.course = course;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecializationLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecializationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialization_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static SpecializationLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.subject;
      // Fetched as a plain View because ChipLayoutBinding.bind takes the include's root; the null
      // check before that call keeps null from reaching it.
      View subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) break missingId;
      ChipLayoutBinding subject = ChipLayoutBinding.bind(subjectView);
      id = R.id.course;
      View courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) break missingId;
      ChipLayoutBinding course = ChipLayoutBinding.bind(courseView);
      // The subject wrapper is already built before course is looked up, so a failure on course
      // discards it.
      return new SpecializationLayoutBinding((LinearLayout) rootView, subject, course);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
