/*
 * Binds the fragment_assignment_giving screen, which has a RelativeLayout root, into one object.
 * The object holds eight included sub-layouts, each wrapped in its own binding class, plus two
 * RelativeLayout overlays, a submit button and a status text. Callers inflate the layout or pass
 * an existing root to bind. bind resolves every id in a fixed order and either returns a fully
 * populated instance or throws, naming the first id it could not find. The fields are final and
 * never null once constructed, so screen code can read them directly.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of fragment_assignment_giving.xml. */
public final class FragmentAssignmentGivingBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ToolbarIncludeBinding toolbarLayout;
  public final AssignmentTopBinding topView;
  public final AssignmentStudentsBinding studentListLayout;
  public final AssignmentGivingBinding givingLayout;
  /**
   * Solutions and the learner's own submission use the same recycler-only layout. There are
   * therefore two separate RecyclerOnlyBinding instances, told apart only by the id each was found
   * under.
   */
  public final RecyclerOnlyBinding solutionsLayout;
  public final AssignmentRemarksBinding remarksLayout;
  public final RecyclerOnlyBinding yourSubmissionLayout;
  public final StudentTypedAnswerBinding studentTypedAnswer;
  /**
   * progressBar and uploadingProgressBar are typed as RelativeLayout containers, not ProgressBar
   * widgets, matching the lookups in bind.
   */
  public final RelativeLayout progressBar;
  public final Button submitAssignmentButton;
  public final TextView status;
  public final RelativeLayout uploadingProgressBar;

  private FragmentAssignmentGivingBinding(RelativeLayout rootView, ToolbarIncludeBinding toolbarLayout, AssignmentTopBinding topView, AssignmentStudentsBinding studentListLayout, AssignmentGivingBinding givingLayout, RecyclerOnlyBinding solutionsLayout, AssignmentRemarksBinding remarksLayout, RecyclerOnlyBinding yourSubmissionLayout, StudentTypedAnswerBinding studentTypedAnswer, RelativeLayout progressBar, Button submitAssignmentButton, TextView status, RelativeLayout uploadingProgressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.topView = topView;
    this.studentListLayout = studentListLayout;
    this.givingLayout = givingLayout;
    this.solutionsLayout = solutionsLayout;
    this.remarksLayout = remarksLayout;
    this.yourSubmissionLayout = yourSubmissionLayout;
    this.studentTypedAnswer = studentTypedAnswer;
    this.progressBar = progressBar;
    this.submitAssignmentButton = submitAssignmentButton;
    this.status = status;
    this.uploadingProgressBar = uploadingProgressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAssignmentGivingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAssignmentGivingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_assignment_giving, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentAssignmentGivingBinding bind(View rootView) {
    int id;
    // A labeled block works like a goto here. Every failed lookup breaks out to the shared throw
    // below, and only a full pass reaches the return.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      // Each included layout is handed to its own bind right after it is found. A missing view
      // inside the toolbar is therefore reported before any later outer id is checked. Example: if
      // top_view exists but student_list_layout does not, the toolbar and top bindings are built
      // and then discarded, and the exception names student_list_layout.
      ToolbarIncludeBinding toolbarLayout = ToolbarIncludeBinding.bind(toolbarLayoutView);
      id = R.id.top_view;
      View topViewView = ViewBindings.findChildViewById(rootView, id);
      if (topViewView == null) break missingId;
      AssignmentTopBinding topView = AssignmentTopBinding.bind(topViewView);
      id = R.id.student_list_layout;
      View studentListLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (studentListLayoutView == null) break missingId;
      AssignmentStudentsBinding studentListLayout = AssignmentStudentsBinding.bind(studentListLayoutView);
      id = R.id.giving_layout;
      View givingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (givingLayoutView == null) break missingId;
      AssignmentGivingBinding givingLayout = AssignmentGivingBinding.bind(givingLayoutView);
      id = R.id.solutions_layout;
      View solutionsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (solutionsLayoutView == null) break missingId;
      RecyclerOnlyBinding solutionsLayout = RecyclerOnlyBinding.bind(solutionsLayoutView);
      id = R.id.remarks_layout;
      View remarksLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (remarksLayoutView == null) break missingId;
      AssignmentRemarksBinding remarksLayout = AssignmentRemarksBinding.bind(remarksLayoutView);
      id = R.id.your_submission_layout;
      View yourSubmissionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (yourSubmissionLayoutView == null) break missingId;
      RecyclerOnlyBinding yourSubmissionLayout = RecyclerOnlyBinding.bind(yourSubmissionLayoutView);
      id = R.id.student_typed_answer;
      View studentTypedAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (studentTypedAnswerView == null) break missingId;
      StudentTypedAnswerBinding studentTypedAnswer = StudentTypedAnswerBinding.bind(studentTypedAnswerView);
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.submit_assignment_button;
      Button submitAssignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (submitAssignmentButton == null) break missingId;
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) break missingId;
      id = R.id.uploading_progress_bar;
      RelativeLayout uploadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgressBar == null) break missingId;
      // The root is cast to RelativeLayout without a check. Binding a view of another type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentAssignmentGivingBinding((RelativeLayout) rootView, toolbarLayout, topView, studentListLayout, givingLayout, solutionsLayout, remarksLayout, yourSubmissionLayout, studentTypedAnswer, progressBar, submitAssignmentButton, status, uploadingProgressBar);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns it
    // into its readable package:type/entry name, for example the one for submit_assignment_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
