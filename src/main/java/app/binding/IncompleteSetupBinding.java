/*
 * Binds a setup prompt: a description text and a setup button in a LinearLayout root. inflate
 * builds the view tree and can add it to a parent; bind finds both children once and keeps them in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of incomplete_setup.xml. */
public final class IncompleteSetupBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView description;
  public final MaterialButton setupButton;

  private IncompleteSetupBinding(LinearLayout rootView, TextView description, MaterialButton setupButton) {
    this.rootView = rootView;
    this.description = description;
    this.setupButton = setupButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncompleteSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The root is added to parent only when attachToParent is true, and
   * that case requires a non-null parent.
   */
  public static IncompleteSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.incomplete_setup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Looks up description before setup_button, so if both are absent only description is reported.
   * The root must be a LinearLayout.
   */
  public static IncompleteSetupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.setup_button;
      MaterialButton setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) break missingId;
      return new IncompleteSetupBinding((LinearLayout) rootView, description, setupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
