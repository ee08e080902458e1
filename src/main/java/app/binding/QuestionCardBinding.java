/*
 * Binds a question-number card. bind takes a MaterialCardView root, requires the question_number
 * TextView beneath it and produces a kind 2 instance. kind selects how getRoot casts rootLayout: 2
 * as MaterialCardView, values above 3 as FrameLayout, and 0, 1 and 3 through getRelativeRoot. kind
 * must therefore agree with the root's actual class, or getRoot throws ClassCastException.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;

public final class QuestionCardBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootLayout;

  /**
   * Typed Object, and bind stores the card itself here, not a TextView.
   */
  @Nullable
  public final Object questionNumberText;

  @NonNull
  public final View cardView;

  // Which of the layouts sharing this class the binding holds.
  public final int kind;

  public QuestionCardBinding(@NonNull ViewGroup rootLayout, @Nullable Object questionNumberText,
      @NonNull View cardView, int kind) {
    this.kind = kind;
    this.rootLayout = rootLayout;
    this.questionNumberText = questionNumberText;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0: return getRelativeRoot();
      case 1: return getRelativeRoot();
      case 2: return (MaterialCardView) rootLayout;
      case 3: return getRelativeRoot();
      default: return (FrameLayout) rootLayout;
    }
  }

  @NonNull
  public RelativeLayout getRelativeRoot() {
    // Every branch casts to RelativeLayout, so on a kind 2 binding, whose root is a card, this
    // method throws.
    switch (kind) {
      case 0: return (RelativeLayout) rootLayout;
      case 1: return (RelativeLayout) rootLayout;
      default: return (RelativeLayout) rootLayout;
    }
  }

  @NonNull
  public static QuestionCardBinding bind(@NonNull View rootView) {
    MaterialCardView cardView = (MaterialCardView) rootView;
    TextView questionNumberText = (TextView) ViewBindings.findChildViewById(rootView, R.id.question_number);
    if (questionNumberText == null) {
      String id = rootView.getResources().getResourceName(R.id.question_number);
      throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    // By argument order the card fills both rootLayout and questionNumberText, and the
    // question_number TextView lands in the field named cardView.
    return new QuestionCardBinding(cardView, cardView, questionNumberText, 2);
  }
}
