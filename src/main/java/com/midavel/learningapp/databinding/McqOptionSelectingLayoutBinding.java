/*
 * Binds one page of mcq_option_selecting_layout: a RelativeLayout root with a question-number
 * text, a bookmark image, an option RecyclerView, marks and solution texts, and previous and next
 * buttons. Field names differ from the IDs they are bound to, so the mapping noted on each field
 * matters when the layout changes. inflate feeds bind, which fills every field or throws.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of mcq_option_selecting_layout.xml, one question page of QuestionPagerAdapter. */
public final class McqOptionSelectingLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * Bound to R.id.question_no.
   */
  public final TextView progressText;
  /**
   * Bound to R.id.bookmark.
   */
  public final ImageView closeButton;
  /**
   * The RecyclerView at R.id.option_recycler.
   */
  public final RecyclerView previewImage;
  /**
   * The TextView at R.id.marks_text.
   */
  public final TextView cardView;
  /**
   * The TextView at R.id.solution_text.
   */
  public final TextView titleText;
  /**
   * The Button at R.id.previous_question.
   */
  public final Button progressBar;
  /**
   * The Button at R.id.next_question.
   */
  public final Button progressLayout;

  private McqOptionSelectingLayoutBinding(RelativeLayout rootView, TextView progressText, ImageView closeButton, RecyclerView previewImage, TextView cardView, TextView titleText, Button progressBar, Button progressLayout) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.closeButton = closeButton;
    this.previewImage = previewImage;
    this.cardView = cardView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same RelativeLayout as getRoot, so both calls give one object.
   */
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static McqOptionSelectingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static McqOptionSelectingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mcq_option_selecting_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static McqOptionSelectingLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The search order is question_no, bookmark, option_recycler, marks_text, solution_text,
      // previous_question, next_question. The first absent ID is the one named in the exception.
      id = R.id.question_no;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) break missingId;
      id = R.id.bookmark;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) break missingId;
      id = R.id.option_recycler;
      RecyclerView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) break missingId;
      id = R.id.marks_text;
      TextView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.solution_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.previous_question;
      Button progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.next_question;
      Button progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) break missingId;
      return new McqOptionSelectingLayoutBinding((RelativeLayout) rootView, progressText, closeButton, previewImage, cardView, titleText, progressBar, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
