/*
 * Binds the no_student_view layout's image and edit views to fields. The one-argument inflate
 * delegates with no parent. bind looks up both views in order and throws a NullPointerException
 * that names the first missing ID.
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
import com.midavel.learningapp.R;

/** View binding of no_student_view.xml. */
public final class NoStudentViewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView studentImageView;
  /**
   * Typed as TextView, so the edit control is whatever text view carries edit_button rather than a
   * Button.
   */
  public final TextView editButton;

  private NoStudentViewBinding(LinearLayout rootView, ImageView studentImageView, TextView editButton) {
    this.rootView = rootView;
    this.studentImageView = studentImageView;
    this.editButton = editButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to take layout params from, and attachment is
   * skipped because the flag is false.
   */
  public static NoStudentViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoStudentViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_student_view, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static NoStudentViewBinding bind(View rootView) {
    int id;
    // A failed lookup leaves id at the view being sought, so the message below names it.
    // studentImageView is checked before editButton, so if both are missing only
    // student_image_view is reported.
    missingId: {
      id = R.id.student_image_view;
      ImageView studentImageView = ViewBindings.findChildViewById(rootView, id);
      if (studentImageView == null) break missingId;
      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) break missingId;
      return new NoStudentViewBinding((LinearLayout) rootView, studentImageView, editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
