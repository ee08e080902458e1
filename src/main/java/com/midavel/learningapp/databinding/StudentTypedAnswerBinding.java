/*
 * Binds student_typed_answer, a MaterialCardView root holding an inner LinearLayout, a title, an
 * answer text and a view-answer text. inflate produces the tree and bind resolves the four
 * children in order. It returns a holder only when all exist and otherwise throws with the first
 * missing resource name.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of student_typed_answer.xml. */
public final class StudentTypedAnswerBinding implements ViewBinding {
  private final MaterialCardView rootView;
  /**
   * The LinearLayout at R.id.card_view inside the card, a different object from the
   * MaterialCardView that getRoot returns.
   */
  public final LinearLayout cardView;
  public final TextView title;
  public final TextView answerText;
  public final TextView viewAnswer;

  private StudentTypedAnswerBinding(MaterialCardView rootView, LinearLayout cardView, TextView title, TextView answerText, TextView viewAnswer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.title = title;
    this.answerText = answerText;
    this.viewAnswer = viewAnswer;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static StudentTypedAnswerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached. When attachToParent is true the root is added to parent afterwards, so
   * parent must not be null then.
   */
  public static StudentTypedAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.student_typed_answer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static StudentTypedAnswerBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before every search, so after a break it holds the failing one. For
      // example, a missing view_answer is reported after the first three lookups succeed.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) break missingId;
      id = R.id.view_answer;
      TextView viewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswer == null) break missingId;
      // The cast fixes the root type to MaterialCardView, so another root type throws
      // ClassCastException.
      return new StudentTypedAnswerBinding((MaterialCardView) rootView, cardView, title, answerText, viewAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
