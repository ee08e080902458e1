/*
 * Gives typed access to the complete_setup layout: the commission note, action, subtitle and
 * footer texts, a list named card, and an included block named content. inflate builds the tree
 * and bind checks each id in order. Once it finds the content include, it wraps it in
 * RecyclerOnlyBinding. bind throws a NullPointerException naming the first absent id, and casts
 * the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;
import com.midavel.learningapp.databinding.RecyclerOnlyBinding;

/** View binding of complete_setup.xml. */
public final class CompleteSetupBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView commissionNote;
  /**
   * A nested binding for the include, so its inner views are reached through content rather than
   * directly.
   */
  public final RecyclerOnlyBinding content;
  public final TextView action;
  public final TextView subtitle;
  public final TextView footer;
  public final RecyclerView card;

  private CompleteSetupBinding(LinearLayout rootView, TextView commissionNote, RecyclerOnlyBinding content, TextView action, TextView subtitle, TextView footer, RecyclerView card) {
    this.rootView = rootView;
    this.commissionNote = commissionNote;
    this.content = content;
    this.action = action;
    this.subtitle = subtitle;
    this.footer = footer;
    this.card = card;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CompleteSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompleteSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added, so bind always receives the layout root.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.complete_setup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static CompleteSetupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.commission_note;
      TextView commissionNote = ViewBindings.findChildViewById(rootView, id);
      if (commissionNote == null) break missingId;
      id = R.id.content;
      // Only the include's root is checked here. After wrapping, id moves on, so a later failure
      // never names content.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) break missingId;
      RecyclerOnlyBinding content = RecyclerOnlyBinding.bind(contentView);
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) break missingId;
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) break missingId;
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) break missingId;
      id = R.id.card;
      RecyclerView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) break missingId;
      // This line runs only after all six lookups pass.
      return new CompleteSetupBinding((LinearLayout) rootView, commissionNote, content, action, subtitle, footer, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
