/*
 * Binds the profile_card layout: a MaterialCardView root holding user name and role texts, a
 * completion percentage text, an offer text and offer LinearLayout, an activity text, a
 * CircularProgressBar, a profile image and a divider. inflate always passes the new tree to bind,
 * which checks nine IDs in a fixed order. It returns a holder only when each one resolves, so all
 * fields are non-null afterwards.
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
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/** View binding of profile_card.xml. */
public final class ProfileCardBinding implements ViewBinding {
  private final MaterialCardView rootView;
  public final TextView userName;
  public final TextView userRole;
  public final TextView profileCompletePercent;
  public final TextView offerTextView;
  public final TextView viewActivity;
  /**
   * Found by R.id.circular_progress_bar. Its progress is not set here.
   */
  public final CircularProgressBar circularProgressBar;
  public final ImageView profilePic;
  /**
   * Typed as plain View, so any view class at R.id.divider satisfies the lookup.
   */
  public final View divider;
  public final LinearLayout offerLayout;

  private ProfileCardBinding(MaterialCardView rootView, TextView userName, TextView userRole, TextView profileCompletePercent, TextView offerTextView, TextView viewActivity, CircularProgressBar circularProgressBar, ImageView profilePic, View divider, LinearLayout offerLayout) {
    this.rootView = rootView;
    this.userName = userName;
    this.userRole = userRole;
    this.profileCompletePercent = profileCompletePercent;
    this.offerTextView = offerTextView;
    this.viewActivity = viewActivity;
    this.circularProgressBar = circularProgressBar;
    this.profilePic = profilePic;
    this.divider = divider;
    this.offerLayout = offerLayout;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ProfileCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the card takes layout params from parent. It is attached only when
   * attachToParent is true, and then parent must be non-null.
   */
  public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProfileCardBinding bind(View rootView) {
    int id;
    missingId: {
      // Nine lookups run in this order, so the first absent ID wins. For example, a card without
      // profile_pic throws after the six earlier views were found, and the message names
      // profile_pic.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) break missingId;
      id = R.id.user_role;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) break missingId;
      id = R.id.profile_complete_percent;
      TextView profileCompletePercent = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletePercent == null) break missingId;
      id = R.id.offer_text_view;
      TextView offerTextView = ViewBindings.findChildViewById(rootView, id);
      if (offerTextView == null) break missingId;
      id = R.id.view_activity;
      TextView viewActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewActivity == null) break missingId;
      id = R.id.circular_progress_bar;
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) break missingId;
      id = R.id.profile_pic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) break missingId;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;
      id = R.id.offer_layout;
      LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) break missingId;
      // The root cast fixes the accepted type to MaterialCardView. Any other root throws
      // ClassCastException instead of the missing-ID error.
      return new ProfileCardBinding((MaterialCardView) rootView, userName, userRole, profileCompletePercent, offerTextView, viewActivity, circularProgressBar, profilePic, divider, offerLayout);
    }
    // Turns the failing numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
