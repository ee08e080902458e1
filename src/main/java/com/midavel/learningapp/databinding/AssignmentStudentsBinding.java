/*
 * Binds the assignment_students layout: a RecyclerView for the submitted list and an included
 * no_student_view under a LinearLayout root. The include is exposed as its own NoStudentBinding
 * rather than as a plain View.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of assignment_students.xml. */
public final class AssignmentStudentsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView submittedRecyclerView;
  public final NoStudentBinding noStudentView;

  private AssignmentStudentsBinding(LinearLayout rootView, RecyclerView submittedRecyclerView, NoStudentBinding noStudentView) {
    this.rootView = rootView;
    this.submittedRecyclerView = submittedRecyclerView;
    this.noStudentView = noStudentView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AssignmentStudentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentStudentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only on request, so bind always gets the layout
    // root.
    View root = inflater.inflate(R.layout.assignment_students, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentStudentsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.submitted_recycler_view;
      RecyclerView submittedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (submittedRecyclerView == null) break missingId;
      id = R.id.no_student_view;
      // The include is first found as a plain View and checked for null. Only then is it passed to
      // NoStudentBinding.bind, which gets the include's root as its own root.
      View noStudentViewView = ViewBindings.findChildViewById(rootView, id);
      if (noStudentViewView == null) break missingId;
      NoStudentBinding noStudentView = NoStudentBinding.bind(noStudentViewView);
      return new AssignmentStudentsBinding((LinearLayout) rootView, submittedRecyclerView, noStudentView);
    }
    // Reached only from a break; id then holds submitted_recycler_view or no_student_view,
    // whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
