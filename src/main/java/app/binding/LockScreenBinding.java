/*
 * Binds a request screen with a loading view, a waiting layout and a content layout. The content
 * layout holds a status, a heading, a student name and five labelled rows (subject, class, board,
 * medium, fee), plus reject and accept buttons. Each row is bound twice, as its container View and
 * as its value TextView. inflate creates the tree with no parent, and bind resolves all eighteen
 * children once, keeping them in final fields; a missing child aborts binding with its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of lock_screen.xml. */
public final class LockScreenBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * Typed as a plain View, so any widget type under this id satisfies bind; only the TextView
   * fields need that specific type.
   */
  public final View loadingView;
  public final View waitingLayout;
  public final View contentLayout;
  public final TextView statusText;
  public final TextView headingText;
  public final TextView studentNameText;
  public final View subjectLayout;
  public final TextView subjectText;
  public final View classLayout;
  public final TextView classText;
  public final View boardLayout;
  public final TextView boardText;
  public final View mediumLayout;
  public final TextView mediumText;
  public final View feeLayout;
  public final TextView feeText;
  /**
   * Both buttons are bound as View, not Button, so only the View API is reachable without a cast.
   */
  public final View rejectButton;
  public final View acceptButton;

  private LockScreenBinding(FrameLayout rootView, View loadingView, View waitingLayout, View contentLayout, TextView statusText, TextView headingText, TextView studentNameText, View subjectLayout, TextView subjectText, View classLayout, TextView classText, View boardLayout, TextView boardText, View mediumLayout, TextView mediumText, View feeLayout, TextView feeText, View rejectButton, View acceptButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.waitingLayout = waitingLayout;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.headingText = headingText;
    this.studentNameText = studentNameText;
    this.subjectLayout = subjectLayout;
    this.subjectText = subjectText;
    this.classLayout = classLayout;
    this.classText = classText;
    this.boardLayout = boardLayout;
    this.boardText = boardText;
    this.mediumLayout = mediumLayout;
    this.mediumText = mediumText;
    this.feeLayout = feeLayout;
    this.feeText = feeText;
    this.rejectButton = rejectButton;
    this.acceptButton = acceptButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only a parentless inflate is offered. The root comes back detached and without layout params
   * derived from a container, so the caller adds it where it is shown.
   */
  public static LockScreenBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.lock_screen, null, false));
  }

  public static LockScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups go in field order and stop at the first absent view. For example, a layout missing
      // both fee_text and accept_button reports only fee_text.
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) break missingId;
      id = R.id.waiting_layout;
      View waitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLayout == null) break missingId;
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) break missingId;
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) break missingId;
      id = R.id.heading_text;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) break missingId;
      id = R.id.student_name_text;
      TextView studentNameText = ViewBindings.findChildViewById(rootView, id);
      if (studentNameText == null) break missingId;
      id = R.id.subject_layout;
      View subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) break missingId;
      id = R.id.subject_text;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) break missingId;
      id = R.id.class_layout;
      View classLayout = ViewBindings.findChildViewById(rootView, id);
      if (classLayout == null) break missingId;
      id = R.id.class_text;
      TextView classText = ViewBindings.findChildViewById(rootView, id);
      if (classText == null) break missingId;
      id = R.id.board_layout;
      View boardLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardLayout == null) break missingId;
      id = R.id.board_text;
      TextView boardText = ViewBindings.findChildViewById(rootView, id);
      if (boardText == null) break missingId;
      id = R.id.medium_layout;
      View mediumLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediumLayout == null) break missingId;
      id = R.id.medium_text;
      TextView mediumText = ViewBindings.findChildViewById(rootView, id);
      if (mediumText == null) break missingId;
      id = R.id.fee_layout;
      View feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) break missingId;
      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) break missingId;
      id = R.id.reject_button;
      View rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) break missingId;
      id = R.id.accept_button;
      View acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) break missingId;
      // All eighteen views exist at this point; the root must be a FrameLayout or this cast
      // throws.
      return new LockScreenBinding((FrameLayout) rootView, loadingView, waitingLayout, contentLayout, statusText, headingText, studentNameText, subjectLayout, subjectText, classLayout, classText, boardLayout, boardText, mediumLayout, mediumText, feeLayout, feeText, rejectButton, acceptButton);
    }
    // getResourceName turns the saved numeric id into its resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
