/*
 * Gives callers typed references to the views of the activity_main layout, so they need no
 * findViewById calls. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order. The first missing child ends the lookup
 * with a NullPointerException that names its id. If every child is found, it builds the binding
 * with the root cast to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/** MainActivity's view binding (activity_main.xml): the nav host inside cardView, the update screen, the confetti. */
public final class ActivityMainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout cardView;
  public final RelativeLayout progressLayout;
  public final TextView titleText;
  public final ImageView closeButton;
  public final Button progressBar;
  public final Button previewImage;
  public final LinearLayout linearLayout;
  public final RelativeLayout relativeLayout;
  public final KonfettiView konfettiView;

  private ActivityMainBinding(FrameLayout rootView, FrameLayout cardView, RelativeLayout progressLayout, TextView titleText, ImageView closeButton, Button progressBar, Button previewImage, LinearLayout linearLayout, RelativeLayout relativeLayout, KonfettiView konfettiView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.progressLayout = progressLayout;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.previewImage = previewImage;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.konfettiView = konfettiView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so bind gets the layout root
    // rather than parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // The labelled block sends every failed lookup to the single error path below. At that point
    // id still holds the id that failed.
    missingId: {
      id = R.id.card_view;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) break missingId;
      id = R.id.progress_bar;
      Button progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.preview_image;
      Button previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) break missingId;
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) break missingId;
      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) break missingId;
      id = R.id.konfetti_view;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) break missingId;
      // This line runs only after all nine lookups succeed. The cast throws ClassCastException if
      // the bound root is not a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, cardView, progressLayout, titleText, closeButton, progressBar, previewImage, linearLayout, relativeLayout, konfettiView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
