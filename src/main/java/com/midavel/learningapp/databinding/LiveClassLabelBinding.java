/*
 * Binds the two children of live_class_label, a label TextView and an accept ImageView, under a
 * LinearLayout root. It has no inflate method, so instances come only from bind, such as the call
 * LiveClassFragmentBinding.bind makes on its included label view.
 */
package com.midavel.learningapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of live_class_label.xml. */
public final class LiveClassLabelBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView labelText;
  public final ImageView acceptButton;

  private LiveClassLabelBinding(LinearLayout rootView, TextView labelText, ImageView acceptButton) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.acceptButton = acceptButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LiveClassLabelBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when both children are absent the error names label_text.
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) break missingId;
      id = R.id.accept_button;
      ImageView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) break missingId;
      return new LiveClassLabelBinding((LinearLayout) rootView, labelText, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
