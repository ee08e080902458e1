/*
 * Binds the poll_making screen: the question input, the add-option and create buttons, the quiz
 * switch, the option list, the remaining-options text and a progress overlay. A toolbar include is
 * also found and handed to ItemBinding. bind looks each view up under the root in a fixed order
 * and stops at the first null, throwing with that ID's resource name. A layout edit that drops or
 * renames any of these views therefore fails when the screen binds, not later on use. The root
 * must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of poll_making.xml. */
public final class PollMakingBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * The toolbar include is wrapped in ItemBinding, so its inner views are reached through that
   * class.
   */
  public final ItemBinding toolbarLayout;
  public final TextInputLayout pollInputLayout;
  public final MaterialButton addOptionButton;
  public final MaterialButton createButton;
  public final SwitchMaterial switchQuiz;
  public final RecyclerView recyclerView;
  public final TextView remainingOptionText;
  /**
   * A RelativeLayout, not a ProgressBar widget, so it is handled as a layout group.
   */
  public final RelativeLayout progressBar;

  private PollMakingBinding(RelativeLayout rootView, ItemBinding toolbarLayout, TextInputLayout pollInputLayout, MaterialButton addOptionButton, MaterialButton createButton, SwitchMaterial switchQuiz, RecyclerView recyclerView, TextView remainingOptionText, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.pollInputLayout = pollInputLayout;
    this.addOptionButton = addOptionButton;
    this.createButton = createButton;
    this.switchQuiz = switchQuiz;
    this.recyclerView = recyclerView;
    this.remainingOptionText = remainingOptionText;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PollMakingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params apply, then adds the view to parent only if asked;
   * attachToParent true with a null parent throws from addView.
   */
  public static PollMakingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poll_making, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PollMakingBinding bind(View rootView) {
    int id;
    // Eight lookups run in declaration order. If switch_quiz and recycler_view are both missing,
    // only switch_quiz is reported, because the block exits at the first null.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      // Bound only after its root passed the null check, so ItemBinding.bind never receives null
      // from here.
      ItemBinding toolbarLayout = ItemBinding.bind(toolbarLayoutView);
      id = R.id.poll_input_layout;
      TextInputLayout pollInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollInputLayout == null) break missingId;
      id = R.id.add_option_button;
      MaterialButton addOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addOptionButton == null) break missingId;
      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) break missingId;
      id = R.id.switch_quiz;
      SwitchMaterial switchQuiz = ViewBindings.findChildViewById(rootView, id);
      if (switchQuiz == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.remaining_option_text;
      TextView remainingOptionText = ViewBindings.findChildViewById(rootView, id);
      if (remainingOptionText == null) break missingId;
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      return new PollMakingBinding((RelativeLayout) rootView, toolbarLayout, pollInputLayout, addOptionButton, createButton, switchQuiz, recyclerView, remainingOptionText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
