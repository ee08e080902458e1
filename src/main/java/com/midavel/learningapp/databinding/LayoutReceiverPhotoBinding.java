/*
 * Binds one received-photo item: a LinearLayout holding the photo ImageView and a time TextView.
 * Callers either inflate the layout, optionally adding it to a parent, or bind an existing root.
 * Both routes check the two ids and throw, naming whichever is absent first.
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

/** View binding of layout_receiver_photo.xml. */
public final class LayoutReceiverPhotoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView receiverPhoto;
  public final TextView receiverTime;

  private LayoutReceiverPhotoBinding(LinearLayout rootView, ImageView receiverPhoto, TextView receiverTime) {
    this.rootView = rootView;
    this.receiverPhoto = receiverPhoto;
    this.receiverTime = receiverTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutReceiverPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutReceiverPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root the parent's layout
    // params. Attaching, when asked for, happens separately through addView.
    View root = inflater.inflate(R.layout.layout_receiver_photo, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutReceiverPhotoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.receiver_photo;
      ImageView receiverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhoto == null) break missingId;
      id = R.id.receiver_time;
      // receiver_time is checked only after receiver_photo was found. If both are missing, the
      // message names receiver_photo.
      TextView receiverTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverTime == null) break missingId;
      return new LayoutReceiverPhotoBinding((LinearLayout) rootView, receiverPhoto, receiverTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
