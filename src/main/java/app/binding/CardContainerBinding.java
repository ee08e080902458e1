/*
 * Holds a root ViewGroup, two child views and a mode that records which layout the binding was
 * built for. Callers pass in views they have already found, and getRoot uses mode to choose how
 * root is cast.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import com.google.android.material.card.MaterialCardView;

public final class CardContainerBinding implements ViewBinding {
  public final View primary;

  public final View secondary;

  // Which of the layouts sharing this binding it was created for.
  public final int mode;

  public final ViewGroup root;

  @Override
  public final View getRoot() {
    // Mode 0 returns root as a MaterialCardView. Mode 1 and any other value go through
    // getRelativeRoot, so root must then be a RelativeLayout or the cast throws
    // ClassCastException.
    switch (mode) {
      default: return this.getRelativeRoot();
      case 0: return (MaterialCardView) root;
      case 1: return this.getRelativeRoot();
    }
  }

  public final RelativeLayout getRelativeRoot() {
    // Every branch casts root to RelativeLayout, so calling this on a mode-0 binding with a card
    // root throws ClassCastException.
    switch (mode) {
      case 1: return (RelativeLayout) root;
      default: return (RelativeLayout) root;
    }
  }

  public CardContainerBinding(ViewGroup rootView, View primary,
      View secondary, int mode) {
    this.mode = mode;
    this.root = rootView;
    this.primary = primary;
    this.secondary = secondary;
  }
}
