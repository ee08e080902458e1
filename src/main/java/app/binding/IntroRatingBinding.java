/*
 * Binds a rating prompt: a title, a scalable star rating bar, a feedback input, a submit card and
 * a close icon, under a LinearLayout root. Callers inflate it, optionally attaching to a parent,
 * or bind an existing tree. The views are resolved once and held in final fields, and a missing
 * child aborts binding with its id named.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;
import com.willy.ratingbar.ScaleRatingBar;

/** View binding of intro_rating.xml. */
public final class IntroRatingBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  /**
   * The view under rating_bar must be of this rating bar type, otherwise assigning the lookup
   * result throws ClassCastException.
   */
  public final ScaleRatingBar ratingBar;
  public final MaterialCardView submitCard;
  public final ImageView crossIcon;
  public final TextInputLayout feedbackInput;

  private IntroRatingBinding(LinearLayout rootView, TextView title, ScaleRatingBar ratingBar, MaterialCardView submitCard, ImageView crossIcon, TextInputLayout feedbackInput) {
    this.rootView = rootView;
    this.title = title;
    this.ratingBar = ratingBar;
    this.submitCard = submitCard;
    this.crossIcon = crossIcon;
    this.feedbackInput = feedbackInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IntroRatingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root only on request, so a null parent is fine unless
   * attachToParent is true.
   */
  public static IntroRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_rating, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Resolution order is title, rating bar, submit card, close icon, then feedback input. The first
   * missing view stops the scan, and its id goes into the message.
   */
  public static IntroRatingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.rating_bar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) break missingId;
      id = R.id.submit_card;
      MaterialCardView submitCard = ViewBindings.findChildViewById(rootView, id);
      if (submitCard == null) break missingId;
      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) break missingId;
      id = R.id.feedback_input;
      TextInputLayout feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) break missingId;
      return new IntroRatingBinding((LinearLayout) rootView, title, ratingBar, submitCard, crossIcon, feedbackInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
