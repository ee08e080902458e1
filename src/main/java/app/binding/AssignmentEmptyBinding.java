/*
 * Gives typed access to the assignment_empty layout: the no-data container, a create button, a
 * Lottie animation and a message text. inflate creates the tree and passes its root to bind. bind
 * checks the four children in order and throws a NullPointerException naming the first missing id.
 * The root must be a RelativeLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of assignment_empty.xml. */
public final class AssignmentEmptyBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final LinearLayout noDataLayout;
  public final MaterialButton createButton;
  public final LottieAnimationView animationView;
  public final TextView messageText;

  private AssignmentEmptyBinding(RelativeLayout rootView, LinearLayout noDataLayout, MaterialButton createButton, LottieAnimationView animationView, TextView messageText) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.createButton = createButton;
    this.animationView = animationView;
    this.messageText = messageText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AssignmentEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AssignmentEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_empty, parent, false);
    // The root is added to parent only after inflation, so parent may be null only when
    // attachToParent is false.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentEmptyBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break reports exactly the view that was
    // absent. For example, a layout without message_text passes the first three lookups and then
    // fails naming message_text.
    missingId: {
      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) break missingId;
      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) break missingId;
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) break missingId;
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) break missingId;
      // The binding is built only after all four lookups succeed, so none of its fields is ever
      // null.
      return new AssignmentEmptyBinding((RelativeLayout) rootView, noDataLayout, createButton, animationView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
