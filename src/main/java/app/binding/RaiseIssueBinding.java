/*
 * Binds the support request form: a header include bound through HeaderViewsBinding, text inputs
 * for feedback, feature selection and email, and a submit button. The inflate overloads create
 * request_support_layout unattached, optionally add it to the parent and pass it to bind. bind
 * resolves the children in order and throws on the first absent one, so a returned binding has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of request_support_layout.xml. */
public final class RaiseIssueBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * A nested binding built from the root of the toolbar_layout include, not a view itself.
   */
  public final HeaderViewsBinding toolbarLayout;
  public final TextInputLayout feedbackInputLayout;
  public final TextInputLayout selectFeature;
  public final TextInputLayout emailLayout;
  public final Button submit;

  private RaiseIssueBinding(RelativeLayout rootView, HeaderViewsBinding toolbarLayout, TextInputLayout feedbackInputLayout, TextInputLayout selectFeature, TextInputLayout emailLayout, Button submit) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.feedbackInputLayout = feedbackInputLayout;
    this.selectFeature = selectFeature;
    this.emailLayout = emailLayout;
    this.submit = submit;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RaiseIssueBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RaiseIssueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.request_support_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static RaiseIssueBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // The include is fetched as a View so its root can be given to HeaderViewsBinding.bind on
      // the next line; a null is caught first, so that call is never handed null.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      HeaderViewsBinding toolbarLayout = HeaderViewsBinding.bind(toolbarLayoutView);
      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLayout == null) break missingId;
      id = R.id.select_feature;
      TextInputLayout selectFeature = ViewBindings.findChildViewById(rootView, id);
      if (selectFeature == null) break missingId;
      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) break missingId;
      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) break missingId;
      // Every lookup succeeded. The cast assumes request_support_layout has a RelativeLayout root
      // and throws ClassCastException otherwise.
      return new RaiseIssueBinding((RelativeLayout) rootView, toolbarLayout, feedbackInputLayout, selectFeature, emailLayout, submit);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
