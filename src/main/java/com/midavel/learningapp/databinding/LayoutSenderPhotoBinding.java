/*
 * Binds one sent-photo item with the same shape as the received one: a LinearLayout root with a
 * photo ImageView and a time TextView, using sender ids instead. Either inflate overload or a
 * direct bind call checks both views. The result is a holder, or an exception naming the missing
 * id.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of layout_sender_photo.xml. */
public final class LayoutSenderPhotoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView senderPhoto;
  public final TextView senderTime;

  private LayoutSenderPhotoBinding(LinearLayout rootView, ImageView senderPhoto, TextView senderTime) {
    this.rootView = rootView;
    this.senderPhoto = senderPhoto;
    this.senderTime = senderTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSenderPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSenderPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sender_photo, parent, false);
    // If attachToParent is true, parent must be non-null, since the view is added through addView
    // after unattached inflation.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutSenderPhotoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.sender_photo;
      ImageView senderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (senderPhoto == null) break missingId;
      id = R.id.sender_time;
      TextView senderTime = ViewBindings.findChildViewById(rootView, id);
      if (senderTime == null) break missingId;
      // Reached only when both lookups succeeded. The cast requires the root to be a LinearLayout.
      return new LayoutSenderPhotoBinding((LinearLayout) rootView, senderPhoto, senderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
