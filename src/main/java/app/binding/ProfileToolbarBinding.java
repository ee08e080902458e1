/*
 * Binds the profile toolbar: a RelativeLayout root with a back ImageView and a title TextView.
 * Both inflate overloads inflate the layout unattached, optionally add it to the parent, then call
 * bind, which fails with a NullPointerException naming the first absent child id.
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

/** View binding of profile_toolbar.xml. */
public final class ProfileToolbarBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView back;
  public final TextView title;

  private ProfileToolbarBinding(RelativeLayout rootView, ImageView back, TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProfileToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_toolbar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Lookups run back then title; a null leaves the labelled block early, and the id of the failing
   * lookup stays in id for the message.
   */
  public static ProfileToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      // The root is cast rather than checked, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ProfileToolbarBinding((RelativeLayout) rootView, back, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
