/*
 * Binds the views of live_class_fragment: a RelativeLayout root with back and start controls, a
 * class name, an arrow image, a bottom container with a video button, and a nested label. Creation
 * goes through inflate and then bind. bind hands the included label subtree to
 * LiveClassLabelBinding.bind, so one call yields the outer holder with the inner one already set
 * as a field.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of live_class_fragment.xml. */
public final class LiveClassFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView backButton;
  /**
   * Nested binding for the included view found by R.id.label. Its own children are reached through
   * this object rather than directly on this class.
   */
  public final LiveClassLabelBinding label;
  public final TextView classNameText;
  public final MaterialButton startButton;
  public final ImageView arrowImage;
  public final LinearLayout bottomContainer;
  public final MaterialButton videoButton;

  private LiveClassFragmentBinding(RelativeLayout rootView, ImageView backButton, LiveClassLabelBinding label,
      TextView classNameText, MaterialButton startButton, ImageView arrowImage, LinearLayout bottomContainer,
      MaterialButton videoButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.label = label;
    this.classNameText = classNameText;
    this.startButton = startButton;
    this.arrowImage = arrowImage;
    this.bottomContainer = bottomContainer;
    this.videoButton = videoButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. It always inflates detached and adds the root to
   * parent only when attachToParent is true, which then needs a non-null parent.
   */
  public static LiveClassFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_class_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LiveClassFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      // This lookup only checks that the included view exists. A missing child inside it makes
      // LiveClassLabelBinding.bind throw, naming label_text or accept_button instead of label.
      id = R.id.label;
      View labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) break missingId;
      LiveClassLabelBinding label = LiveClassLabelBinding.bind(labelView);
      id = R.id.class_name_text;
      TextView classNameText = ViewBindings.findChildViewById(rootView, id);
      if (classNameText == null) break missingId;
      id = R.id.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) break missingId;
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) break missingId;
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) break missingId;
      id = R.id.video_button;
      MaterialButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) break missingId;
      // Reached only when all seven lookups succeed. The root must be a RelativeLayout or the cast
      // throws.
      return new LiveClassFragmentBinding((RelativeLayout) rootView, backButton, label, classNameText, startButton,
          arrowImage, bottomContainer, videoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
