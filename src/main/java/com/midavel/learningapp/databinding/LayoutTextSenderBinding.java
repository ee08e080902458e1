/*
 * Holds the views of an inflated layout_text_sender tree: the root LinearLayout plus the sender
 * text and time TextViews. Both inflate overloads end in bind, which resolves each child by ID
 * once, so the fields are final and never reassigned.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of layout_text_sender.xml. */
public final class LayoutTextSenderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView senderText;
  public final TextView senderTime;

  private LayoutTextSenderBinding(LinearLayout rootView, TextView senderText, TextView senderTime) {
    this.rootView = rootView;
    this.senderText = senderText;
    this.senderTime = senderTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutTextSenderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached. When attachToParent is true the root is added to
   * parent afterwards, so parent must then be non-null.
   */
  public static LayoutTextSenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_sender, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutTextSenderBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still holding the ID whose lookup returned null.
    missingId: {
      id = R.id.sender_text;
      TextView senderText = ViewBindings.findChildViewById(rootView, id);
      if (senderText == null) break missingId;
      id = R.id.sender_time;
      TextView senderTime = ViewBindings.findChildViewById(rootView, id);
      if (senderTime == null) break missingId;
      return new LayoutTextSenderBinding((LinearLayout) rootView, senderText, senderTime);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so a
    // missing sender_time is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
