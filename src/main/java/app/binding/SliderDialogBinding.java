/*
 * Holds a LinearLayout root and its Slider, both passed in by the caller with no lookup or null
 * check.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.slider.Slider;

/**
 * Binding of the slider dialog: a LinearLayout root holding one Slider (stepped by app.click.ClickDispatcher's else branch).
 */
public final class SliderDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Slider slider;

  public SliderDialogBinding(LinearLayout rootView, Slider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
