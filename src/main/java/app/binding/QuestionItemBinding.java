/*
 * Binds a question card: question and solution editors that are includes bound by
 * OptionEditBinding, two option lists, a select-option title and error, a delete icon, a
 * true/false toggle group with its error text, and a second toggle group. bind resolves each id
 * below the card in a fixed order and hands the two include roots to OptionEditBinding.bind as
 * soon as they are found. It either returns a fully populated binding or throws on the first
 * absent view. The inflate overloads only create the view and defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of question_item.xml. */
public final class QuestionItemBinding implements ViewBinding {
  private final MaterialCardView rootView;
  /**
   * Nested bindings for the question_layout and solution_layout includes, each built from the
   * include's root view.
   */
  public final OptionEditBinding questionLayout;
  public final OptionEditBinding solutionLayout;
  public final RecyclerView optionRecycler;
  public final RecyclerView optionSelectionRecycler;
  public final TextView selectOptionTitle;
  public final TextView selectOptionError;
  public final ImageView deleteQuestion;
  public final MaterialButtonToggleGroup trueFalseButton;
  public final TextView trueFalseError;
  public final MaterialButtonToggleGroup toggleButton;

  private QuestionItemBinding(MaterialCardView rootView, OptionEditBinding questionLayout, OptionEditBinding solutionLayout, RecyclerView optionRecycler, RecyclerView optionSelectionRecycler, TextView selectOptionTitle, TextView selectOptionError, ImageView deleteQuestion, MaterialButtonToggleGroup trueFalseButton, TextView trueFalseError, MaterialButtonToggleGroup toggleButton) {
    this.rootView = rootView;
    this.questionLayout = questionLayout;
    this.solutionLayout = solutionLayout;
    this.optionRecycler = optionRecycler;
    this.optionSelectionRecycler = optionSelectionRecycler;
    this.selectOptionTitle = selectOptionTitle;
    this.selectOptionError = selectOptionError;
    this.deleteQuestion = deleteQuestion;
    this.trueFalseButton = trueFalseButton;
    this.trueFalseError = trueFalseError;
    this.toggleButton = toggleButton;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static QuestionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater uses parent only for layout params; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.question_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static QuestionItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.question_layout;
      // Looked up as a plain View because the include's root is handed to OptionEditBinding.bind,
      // and the null check keeps null from reaching that call.
      View questionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (questionLayoutView == null) break missingId;
      // The question include is bound before the solution include is looked up, so anything
      // OptionEditBinding.bind throws for it surfaces before the later ids are checked.
      OptionEditBinding questionLayout = OptionEditBinding.bind(questionLayoutView);
      id = R.id.solution_layout;
      View solutionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (solutionLayoutView == null) break missingId;
      OptionEditBinding solutionLayout = OptionEditBinding.bind(solutionLayoutView);
      id = R.id.option_recycler;
      RecyclerView optionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (optionRecycler == null) break missingId;
      id = R.id.option_selection_recycler;
      RecyclerView optionSelectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectionRecycler == null) break missingId;
      id = R.id.select_option_title;
      TextView selectOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionTitle == null) break missingId;
      id = R.id.select_option_error;
      TextView selectOptionError = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionError == null) break missingId;
      id = R.id.delete_question;
      ImageView deleteQuestion = ViewBindings.findChildViewById(rootView, id);
      if (deleteQuestion == null) break missingId;
      id = R.id.true_false_button;
      MaterialButtonToggleGroup trueFalseButton = ViewBindings.findChildViewById(rootView, id);
      if (trueFalseButton == null) break missingId;
      id = R.id.true_false_error;
      TextView trueFalseError = ViewBindings.findChildViewById(rootView, id);
      if (trueFalseError == null) break missingId;
      id = R.id.toggle_button;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) break missingId;
      // Reached only when every lookup above found its view. The card root is cast, so a root of
      // another type throws ClassCastException.
      return new QuestionItemBinding((MaterialCardView) rootView, questionLayout, solutionLayout, optionRecycler, optionSelectionRecycler, selectOptionTitle, selectOptionError, deleteQuestion, trueFalseButton, trueFalseError, toggleButton);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry name; a missing
    // delete icon, for example, gives a message ending in id/delete_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
