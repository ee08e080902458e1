/*
 * Binds the evaluate_assignment_layout layout under a RelativeLayout root. It holds a toolbar
 * include, two includes of the same CurriculumBinding shape for name and submission date, and a
 * typed-answer include. It also holds a submissions list, a score row with its EditText and total,
 * a feedback input, a save Button and a progressBar layout. There is no inflate: callers inflate
 * the layout themselves and pass its root to bind. Four fields are nested bindings built from
 * include roots; the rest are the views themselves.
 */
package com.midavel.learningapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.CurriculumBinding;
import app.binding.ItemBinding;
import app.binding.QuestionItemBinding2;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of evaluate_assignment_layout.xml. */
public final class EvaluateAssignmentLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ItemBinding toolbarLayout;
  /**
   * nameView and submittedOnView share one binding class, but each is bound from its own include
   * root, so their inner views are distinct.
   */
  public final CurriculumBinding nameView;
  public final CurriculumBinding submittedOnView;
  public final QuestionItemBinding2 studentTypedAnswer;
  public final RecyclerView submissionsRecycler;
  public final TextView scoreTitle;
  public final LinearLayout scoreView;
  public final EditText scoreEditText;
  public final TextView totalScore;
  public final TextInputLayout feedbackInputLayout;
  public final Button save;
  public final RelativeLayout progressBar;

  private EvaluateAssignmentLayoutBinding(RelativeLayout rootView, ItemBinding toolbarLayout, CurriculumBinding nameView,
      CurriculumBinding submittedOnView, QuestionItemBinding2 studentTypedAnswer, RecyclerView submissionsRecycler,
      TextView scoreTitle, LinearLayout scoreView, EditText scoreEditText, TextView totalScore,
      TextInputLayout feedbackInputLayout, Button save, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.nameView = nameView;
    this.submittedOnView = submittedOnView;
    this.studentTypedAnswer = studentTypedAnswer;
    this.submissionsRecycler = submissionsRecycler;
    this.scoreTitle = scoreTitle;
    this.scoreView = scoreView;
    this.scoreEditText = scoreEditText;
    this.totalScore = totalScore;
    this.feedbackInputLayout = feedbackInputLayout;
    this.save = save;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Twelve lookups run in a fixed order from toolbar_layout to progress_bar, and the first absent
   * ID ends the block and becomes the error. With save and progress_bar both missing, the message
   * names save.
   */
  public static EvaluateAssignmentLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Include roots are taken as plain Views here; their typed bindings are created only after
      // every lookup succeeds.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) break missingId;
      id = R.id.name_view;
      View nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) break missingId;
      id = R.id.submitted_on_view;
      View submittedOnView = ViewBindings.findChildViewById(rootView, id);
      if (submittedOnView == null) break missingId;
      id = R.id.student_typed_answer;
      View studentTypedAnswer = ViewBindings.findChildViewById(rootView, id);
      if (studentTypedAnswer == null) break missingId;
      id = R.id.submissions_recycler;
      RecyclerView submissionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (submissionsRecycler == null) break missingId;
      id = R.id.score_title;
      TextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) break missingId;
      id = R.id.score_view;
      LinearLayout scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) break missingId;
      id = R.id.score_edit_text;
      EditText scoreEditText = ViewBindings.findChildViewById(rootView, id);
      if (scoreEditText == null) break missingId;
      id = R.id.total_score;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) break missingId;
      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLayout == null) break missingId;
      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) break missingId;
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // Nested binds run left to right only after all twelve views are found: ItemBinding for the
      // toolbar, CurriculumBinding twice, then QuestionItemBinding2.bindCollapsible. A failure
      // inside them comes from their own code, not from the missingId path below.
      return new EvaluateAssignmentLayoutBinding((RelativeLayout) rootView, ItemBinding.bind(toolbarLayout),
          CurriculumBinding.bind(nameView), CurriculumBinding.bind(submittedOnView),
          QuestionItemBinding2.bindCollapsible(studentTypedAnswer), submissionsRecycler, scoreTitle, scoreView,
          scoreEditText, totalScore, feedbackInputLayout, save, progressBar);
    }
    // The message uses the resource name of id, the ID searched when the block broke, for example
    // package:id/score_edit_text if that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
