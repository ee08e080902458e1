/*
 * Binds labeled_input.xml's LinearLayout root to its title TextView and TextInputLayout. Callers
 * either inflate a new layout or bind an existing view, and both paths end in bind. bind looks up
 * each required child and builds the binding only when all are found; otherwise it throws, naming
 * the first missing ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of labeled_input.xml. */
public final class LabeledInputBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  public final TextInputLayout inputLayout;

  private LabeledInputBinding(LinearLayout rootView, TextView title, TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.title = title;
    this.inputLayout = inputLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LabeledInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabeledInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which bind needs;
    // the parent still supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.labeled_input, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LabeledInputBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.input_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) break missingId;
      return new LabeledInputBinding((LinearLayout) rootView, title, inputLayout);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
