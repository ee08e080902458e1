package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.BindingRoot;

/**
 * Single-layout binding: a RelativeLayout root holding one label TextView.
 */
public final class LabelBinding implements BindingRoot {
  public final RelativeLayout rootView;

  public final TextView label;

  public LabelBinding(RelativeLayout rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
