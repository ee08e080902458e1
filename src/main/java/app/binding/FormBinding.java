/*
 * Binds the basic_info form screen. inflate inflates it, optionally adds it to parent, and then
 * looks up eighteen required children by id in a fixed order. The data_holder view is wrapped by
 * IncludedLayoutBinding.bind before everything goes to the constructor. submit is looked up last
 * and stored in a mutable field after construction, because the constructor has no parameter for
 * it. getRoot returns the RelativeLayout root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MaterialCardView cardOne;

  public final MaterialCardView cardThree;

  public final MaterialCardView cardTwo;

  public final TextView captionText;

  public final LinearLayout container;

  /**
   * Binding for the included layout, built from the data_holder view itself rather than from the
   * form root.
   */
  public final IncludedLayoutBinding dataHolder;

  public final TextView footerText;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final TextInputLayout inputLayout;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final ProgressBar progressBar;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameter order differs from field order but matches the order of inflate's lookups, so direct
   * callers must follow it: for example, cardThree comes after cardTwo and before imageTwo.
   */
  public FormBinding(RelativeLayout rootView, TextView titleText, LinearLayout container,
      TextView subtitleText, TextView captionText, TextInputLayout inputLayout,
      ProgressBar progressBar, MaterialCardView cardOne, ImageView imageOne,
      RadioButton radioOne, TextView labelOne, MaterialCardView cardTwo,
      MaterialCardView cardThree, ImageView imageTwo, RadioButton radioTwo,
      TextView labelTwo, TextView footerText, IncludedLayoutBinding dataHolder) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.captionText = captionText;
    this.container = container;
    this.dataHolder = dataHolder;
    this.footerText = footerText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.inputLayout = inputLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.progressBar = progressBar;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  // The submit button of basic_info; set by inflate.
  public View submit;

  /** Inflates basic_info; data_holder is bound through IncludedLayoutBinding. */
  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the lookups below run on the inflated view itself in both
    // cases; parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View rootView = inflater.inflate(R.layout.basic_info, parent, false);
    // The view is added before the lookups, so if a required child is missing the inflated view is
    // still attached to parent when the exception is thrown.
    if (attachToParent) parent.addView(rootView);
    int id;
    // A failed lookup breaks out with id still holding the id that was not found, and only the
    // error path follows the block.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) break missingId;
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) break missingId;
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.card_one;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) break missingId;
      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) break missingId;
      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) break missingId;
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) break missingId;
      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) break missingId;
      id = R.id.card_three;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) break missingId;
      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) break missingId;
      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) break missingId;
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) break missingId;
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) break missingId;
      id = R.id.data_holder;
      View dataHolderView = ViewBindings.findChildViewById(rootView, id);
      // Only presence is checked here; IncludedLayoutBinding.bind then does its own lookups inside
      // that view.
      if (dataHolderView == null) break missingId;
      id = R.id.submit;
      View submit = ViewBindings.findChildViewById(rootView, id);
      // submit is checked last, so every other required view has already been found before it is
      // tested.
      if (submit == null) break missingId;
      // The root is cast to RelativeLayout only after all lookups pass, so a root of another type
      // fails here with ClassCastException.
      FormBinding binding = new FormBinding((RelativeLayout) rootView, titleText, container, subtitleText, captionText, inputLayout, progressBar, cardOne, imageOne, radioOne, labelOne, cardTwo, cardThree, imageTwo, radioTwo, labelTwo, footerText, IncludedLayoutBinding.bind(dataHolderView));
      // A binding built directly through the constructor leaves submit null.
      binding.submit = submit;
      return binding;
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
