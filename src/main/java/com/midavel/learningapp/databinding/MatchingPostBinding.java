/*
 * Exposes the views of the matching_post card: a MaterialCardView root holding a main
 * LinearLayout, an image, title, subtitle and date texts, and an apply Button. inflate creates the
 * tree and hands it to bind, which resolves all six children in a fixed order and throws on the
 * first one absent. A returned binding therefore has every field non-null.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of matching_post.xml. */
public final class MatchingPostBinding implements ViewBinding {
  private final MaterialCardView rootView;
  /**
   * Inner container found by R.id.main_view, a different object from the card returned by getRoot.
   */
  public final LinearLayout mainView;
  public final ImageView postImage;
  public final TextView titlePost;
  public final TextView subTitlePost;
  public final TextView datePost;
  public final Button applyButton;

  private MatchingPostBinding(MaterialCardView rootView, LinearLayout mainView, ImageView postImage, TextView titlePost, TextView subTitlePost, TextView datePost, Button applyButton) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.postImage = postImage;
    this.titlePost = titlePost;
    this.subTitlePost = subTitlePost;
    this.datePost = datePost;
    this.applyButton = applyButton;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static MatchingPostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToParent false lets the card take layout params sized for
   * that parent while leaving attachment to the caller. With true the card is added at once.
   */
  public static MatchingPostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matching_post, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static MatchingPostBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so a break reports exactly the view that
      // failed. For instance, a card lacking date_post throws after the title and subtitle were
      // found.
      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) break missingId;
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) break missingId;
      id = R.id.title_post;
      TextView titlePost = ViewBindings.findChildViewById(rootView, id);
      if (titlePost == null) break missingId;
      id = R.id.sub_title_post;
      TextView subTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePost == null) break missingId;
      id = R.id.date_post;
      TextView datePost = ViewBindings.findChildViewById(rootView, id);
      if (datePost == null) break missingId;
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) break missingId;
      // The root is cast to MaterialCardView, so a layout whose top element is another type throws
      // ClassCastException here.
      return new MatchingPostBinding((MaterialCardView) rootView, mainView, postImage, titlePost, subTitlePost, datePost, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
