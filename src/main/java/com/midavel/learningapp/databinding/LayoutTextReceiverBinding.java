/*
 * Wraps an inflated layout_text_receiver view tree and exposes its two TextViews as fields.
 * Callers either go through inflate, which always ends in bind, or call bind on an existing view.
 * bind checks every required child before it builds the final holder.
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

/** View binding of layout_text_receiver.xml. */
public final class LayoutTextReceiverBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it receives to LinearLayout, so any
   * other root type throws ClassCastException.
   */
  private final LinearLayout rootView;
  public final TextView receiverText;
  public final TextView receiverTime;

  private LayoutTextReceiverBinding(LinearLayout rootView, TextView receiverText, TextView receiverTime) {
    this.rootView = rootView;
    this.receiverText = receiverText;
    this.receiverTime = receiverTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutTextReceiverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then attaches by
   * hand. Passing true with a null parent fails at addView.
   */
  public static LayoutTextReceiverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_receiver, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutTextReceiverBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view. For example, it
    // holds receiver_time when only receiver_text is found.
    missingId: {
      id = R.id.receiver_text;
      TextView receiverText = ViewBindings.findChildViewById(rootView, id);
      if (receiverText == null) break missingId;
      id = R.id.receiver_time;
      TextView receiverTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverTime == null) break missingId;
      return new LayoutTextReceiverBinding((LinearLayout) rootView, receiverText, receiverTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
