/*
 * Pairs a RelativeLayout root with a single TextView label. Both come in through the constructor
 * with no lookups or checks, and getRoot returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


public final class LabelBinding implements ViewBinding {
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
