package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.BindingRoot;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a form in a RelativeLayout; dataHolder is a nested binding, not a view, so its views
 * are reached through it.
 */
public final class FormBinding implements BindingRoot {
  public final RelativeLayout rootView;

  public final MaterialCardView cardOne;

  public final MaterialCardView cardThree;

  public final MaterialCardView cardTwo;

  public final TextView captionText;

  public final LinearLayout container;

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
   * The parameter order differs from the field order, and many parameters share a type, so a
   * swapped argument still compiles and binds the wrong view.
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
}
