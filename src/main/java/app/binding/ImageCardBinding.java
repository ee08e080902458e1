/*
 * Holds the views of several layouts behind one ViewBinding type, and kind records which layout an
 * instance came from: 0 is the contact form, 1 the web page screen, 3 the student card row and 4
 * the GIF card, while kind 2 has only a constructor here. Each constructor fixes kind and places
 * its views into the shared fields, so a field's concrete type and meaning depend on kind, and
 * readers must cast to match. bind and both inflate methods look up the required children by ID,
 * stop at the first one that is absent and throw a NullPointerException naming it. getRoot then
 * chooses the root by kind: it reads secondLayout for kind 3 and rootLayout for every other kind.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.giphy.sdk.ui.views.GifView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import com.midavel.learningapp.R;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootLayout;

  @NonNull
  public final View titleText;

  @NonNull
  public final View secondLayout;

  /**
   * Only the kind 1 and kind 4 constructors accept null here, and bind and both inflate methods
   * always pass a view they have checked.
   */
  @Nullable
  public final View dynamicText;

  @Nullable
  public final View moreBackView;

  @NonNull
  public final View loaderView;

  /**
   * Typed Object because kind 0 stores a nested ItemBinding here, while the other kinds store a
   * view, so cast by kind before use.
   */
  @NonNull
  public final Object containerView;

  // Which of the layouts sharing this class the binding holds.
  public final int kind;

  /** kind 0 only: the feedback submit button, set by inflate. */
  public MaterialButton submitButton;

  /**
   * Kind 2 uses a RelativeLayout root, with a RecyclerView in dynamicText and a MaterialButton in
   * moreBackView, and getRoot returns rootLayout through getRelativeRoot.
   */
  public ImageCardBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout secondLayout, @NonNull RecyclerView dynamicText,
      @NonNull MaterialButton moreBackView, @NonNull ImageView loaderView,
      @NonNull TextView containerView) {
    this.kind = 2;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.secondLayout = secondLayout;
    this.dynamicText = dynamicText;
    this.moreBackView = moreBackView;
    this.loaderView = loaderView;
    this.containerView = containerView;
  }

  /**
   * Kind 1 is built by the one-argument inflate. The parameter order differs from the field order,
   * with loaderView third and moreBackView fourth, so match call arguments to this signature and
   * not to the field list.
   */
  public ImageCardBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MaterialCardView titleText, @NonNull MaterialCardView loaderView,
      @NonNull ProgressBar moreBackView, @NonNull RelativeLayout secondLayout,
      @Nullable WebView dynamicText, @Nullable RelativeLayout containerView) {
    this.kind = 1;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.loaderView = loaderView;
    this.moreBackView = moreBackView;
    this.secondLayout = secondLayout;
    this.dynamicText = dynamicText;
    this.containerView = containerView;
  }

  /**
   * Kind 4 is built by bind, which passes the same ConstraintLayout as both rootLayout and
   * containerView.
   */
  public ImageCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull View secondLayout,
      @NonNull GifView titleText, @NonNull ImageView loaderView,
      @NonNull LinearLayout moreBackView, @Nullable TextView dynamicText,
      @Nullable ConstraintLayout containerView) {
    this.kind = 4;
    this.rootLayout = rootLayout;
    this.secondLayout = secondLayout;
    this.titleText = titleText;
    this.loaderView = loaderView;
    this.moreBackView = moreBackView;
    this.dynamicText = dynamicText;
    this.containerView = containerView;
  }

  /**
   * Kind 0 keeps the nested toolbar ItemBinding in containerView. submitButton is not a parameter,
   * so the two-argument inflate assigns it after this constructor returns.
   */
  public ImageCardBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextInputLayout titleText, @NonNull ImageView loaderView,
      @NonNull RelativeLayout secondLayout, @NonNull MaterialButton moreBackView,
      @NonNull MaterialTextView dynamicText, @Nullable ItemBinding containerView) {
    this.kind = 0;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.loaderView = loaderView;
    this.secondLayout = secondLayout;
    this.moreBackView = moreBackView;
    this.dynamicText = dynamicText;
    this.containerView = containerView;
  }

  /**
   * Kind 3 stores the card root in secondLayout and the inner row in rootLayout, which is why
   * getRoot reads secondLayout for this kind.
   */
  public ImageCardBinding(@NonNull MaterialCardView secondLayout, @NonNull Button titleText,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView loaderView,
      @NonNull TextView moreBackView, @NonNull TextView dynamicText,
      @Nullable TextView containerView) {
    this.kind = 3;
    this.secondLayout = secondLayout;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.loaderView = loaderView;
    this.moreBackView = moreBackView;
    this.dynamicText = dynamicText;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kinds 0 to 2 share the RelativeLayout path. Any other value past 3 falls to default and
    // casts rootLayout to ConstraintLayout, so a kind that disagrees with the stored root shows up
    // here as a ClassCastException.
    switch (kind) {
      case 0: return getRelativeRoot();
      case 1: return getRelativeRoot();
      case 2: return getRelativeRoot();
      case 3: return (MaterialCardView) secondLayout;
      default: return (ConstraintLayout) rootLayout;
    }
  }

  @NonNull
  public RelativeLayout getRelativeRoot() {
    // Every branch performs the same cast. For kind 3 it returns the inner RelativeLayout row
    // rather than the card, and for kind 4 the ConstraintLayout root makes the cast throw.
    switch (kind) {
      case 0: return (RelativeLayout) rootLayout;
      case 1: return (RelativeLayout) rootLayout;
      default: return (RelativeLayout) rootLayout;
    }
  }

  /**
   * Builds the kind 4 variant, so rootView must be a ConstraintLayout. IDs come from
   * the app R, and id is recorded before each lookup for the error message.
   */
  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    // submitted_students_item (kind 3): the card is the row; SubmittedStudentsAdapter sets the texts.
    if (rootView instanceof MaterialCardView) {
      // Each lookup runs only if the previous view was found, and id is assigned only when that
      // lookup runs, so id ends up holding the first missing ID. For example, if evaluate_button
      // is absent, id stays R.id.evaluate_button, all later views stay null, status is null and
      // the message names evaluate_button.
      RelativeLayout row = ViewBindings.findChildViewById(rootView, id = R.id.student_row);
      Button evaluate = row == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.evaluate_button);
      ImageView avatar = evaluate == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.loader);
      TextView name = avatar == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.student_name);
      TextView initial = name == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.student_initial);
      TextView status = initial == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.evaluation_status);
      if (status == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The card goes to secondLayout, evaluate to titleText, row to rootLayout, avatar to
      // loaderView, name to moreBackView, initial to dynamicText and status to containerView.
      return new ImageCardBinding((MaterialCardView) rootView, evaluate, row, avatar, name, initial, status);
    }
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.dynamicTextView;
      View secondLayout = ViewBindings.findChildViewById(rootView, R.id.dynamicTextView);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.gifView;
      GifView titleText = (GifView) ViewBindings.findChildViewById(rootView, R.id.gifView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loader;
      ImageView loaderView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.loader);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.moreByYouBack;
      LinearLayout moreBackView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.moreByYouBack);
      if (moreBackView == null) {
        break missingId;
      }

      id = R.id.moreByYouText;
      TextView dynamicText = (TextView) ViewBindings.findChildViewById(rootView, R.id.moreByYouText);
      if (dynamicText == null) {
        break missingId;
      }

      // The same root fills both rootLayout and containerView, so getRoot's default branch and
      // containerView return one object.
      return new ImageCardBinding((ConstraintLayout) rootView, secondLayout, titleText, loaderView,
          moreBackView, dynamicText, (ConstraintLayout) rootView);
    }
    // getResourceName turns the ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** educate_web_view_activity (kind 1): PiP and back cards, the page, its progress overlay. */
  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot in a view
    // hierarchy itself.
    View rootView = inflater.inflate(R.layout.educate_web_view_activity, null, false);
    int id;
    missingId: {
      id = R.id.pip_card;
      MaterialCardView pipCard = ViewBindings.findChildViewById(rootView, id);
      if (pipCard == null) break missingId;
      id = R.id.back_card;
      MaterialCardView backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) break missingId;
      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) break missingId;
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) break missingId;
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) break missingId;
      id = R.id.web_container;
      RelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) break missingId;
      // pipCard goes to titleText, backCard to loaderView, webProgress to moreBackView,
      // progressLayout to secondLayout, webView to dynamicText and webContainer to containerView.
      return new ImageCardBinding((RelativeLayout) rootView, pipCard, backCard, webProgress, progressLayout, webView,
          webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** contact_us_fragment (kind 0): the toolbar include in containerView, a back button in moreBackView. */
  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is done by hand with
    // addView. That happens before the lookups, so if a required view is missing the root is
    // already in parent when the exception is thrown.
    View rootView = inflater.inflate(R.layout.contact_us_fragment, parent, false);
    if (attachToParent) parent.addView(rootView);
    int id;
    missingId: {
      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) break missingId;
      id = R.id.contact_image;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) break missingId;
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) break missingId;
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.contact_text;
      MaterialTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) break missingId;
      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) break missingId;
      // The submit button is looked up last because it has no constructor slot and is assigned to
      // the binding afterwards.
      id = R.id.submit;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) break missingId;
      // toolbarView is the include's root, and ItemBinding.bind takes its toolbar branch when
      // R.id.toolbar sits beneath it, casting toolbarView to LinearLayout.
      ImageCardBinding binding = new ImageCardBinding((RelativeLayout) rootView, feedbackInput, contactImage,
          progressLayout, backButton, contactText, ItemBinding.bind(toolbarView));
      // Set only on this path, so a binding built directly through a constructor leaves
      // submitButton null.
      binding.submitButton = submitButton;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
