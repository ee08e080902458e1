/*
 * Shares one ViewBinding type among several screens, storing their views in generic slots along
 * with a kind. getRoot uses that kind to choose the root's cast: 0 and any value from 4 up as
 * LinearLayout, 1 as ConstraintLayout, and 2 and 3 as RelativeLayout. The first two constructors
 * take kind from the caller, and the third fixes it at 1. A caller that passes a kind disagreeing
 * with the root class it supplied therefore gets a ClassCastException from getRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScreenBinding implements ViewBinding {
  @NonNull
  public final ViewGroup layoutRoot;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @Nullable
  public final View groupView;

  @NonNull
  public final View fourthView;

  /**
   * Typed Object because the third constructor stores a nested VideoItemBinding here, while the
   * others store a view.
   */
  @NonNull
  public final Object fifthView;

  // Which of the layouts sharing this class the binding holds.
  public final int kind;

  /**
   * The root is a LinearLayout, so kind should be 0 or at least 4 for getRoot's cast to succeed.
   */
  public ScreenBinding(@NonNull LinearLayout layoutRoot, @NonNull TextView firstView,
      @NonNull LinearLayout secondView, @NonNull View thirdView, @Nullable ViewGroup groupView,
      @NonNull View fourthView, @NonNull View fifthView, int kind) {
    this.kind = kind;
    this.layoutRoot = layoutRoot;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.groupView = groupView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  /**
   * secondView comes before firstView in this parameter list, and the root is a RelativeLayout, so
   * kind should be 2 or 3.
   */
  public ScreenBinding(@NonNull RelativeLayout layoutRoot, @NonNull View secondView,
      @NonNull ImageView firstView, @NonNull View thirdView, @Nullable TextView groupView,
      @NonNull View fourthView, @NonNull View fifthView, int kind) {
    this.kind = kind;
    this.layoutRoot = layoutRoot;
    this.secondView = secondView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.groupView = groupView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  public ScreenBinding(@NonNull ConstraintLayout layoutRoot, @NonNull EditText secondView,
      @NonNull ImageView firstView, @NonNull ImageView thirdView,
      @NonNull ConstraintLayout fourthView,
      @NonNull VideoItemBinding fifthView, @Nullable RecyclerView groupView) {
    this.kind = 1;
    this.layoutRoot = layoutRoot;
    this.secondView = secondView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.groupView = groupView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0: return getLinearRoot();
      case 1: return (ConstraintLayout) layoutRoot;
      case 2: return getRelativeRoot();
      case 3: return getRelativeRoot();
      default: return getLinearRoot();
    }
  }

  @NonNull
  public LinearLayout getLinearRoot() {
    // Both branches cast the same way, so the result depends only on rootView being a
    // LinearLayout.
    switch (kind) {
      case 0: return (LinearLayout) layoutRoot;
      default: return (LinearLayout) layoutRoot;
    }
  }

  @NonNull
  public RelativeLayout getRelativeRoot() {
    switch (kind) {
      case 2: return (RelativeLayout) layoutRoot;
      default: return (RelativeLayout) layoutRoot;
    }
  }
}
