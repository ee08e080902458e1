/*
 * Binds a small header with one text view and two image views under a RelativeLayout root. It can
 * be inflated on its own, or bind can wrap a header already inflated inside another layout, as
 * FragmentStudentPostingBinding does with its toolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of header_views.xml. */
public final class HeaderViewsBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final TextView actionView;
  public final ImageView labelView;
  public final ImageView graphicView;

  private HeaderViewsBinding(RelativeLayout rootView, TextView actionView, ImageView labelView, ImageView graphicView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.labelView = labelView;
    this.graphicView = graphicView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HeaderViewsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches only through the explicit addView, so parent must be non-null when attachToParent is
   * true.
   */
  public static HeaderViewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_views, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Resolves the action, label and graphic views in that order and names the first missing one in
   * the thrown exception. The root must be a RelativeLayout.
   */
  public static HeaderViewsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_view;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) break missingId;
      id = R.id.label_view;
      ImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) break missingId;
      id = R.id.graphic_view;
      ImageView graphicView = ViewBindings.findChildViewById(rootView, id);
      if (graphicView == null) break missingId;
      return new HeaderViewsBinding((RelativeLayout) rootView, actionView, labelView, graphicView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
