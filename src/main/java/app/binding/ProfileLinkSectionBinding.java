/*
 * Wraps the profile link section so callers reach the root LinearLayout, the linkinclude container
 * and the description and link input fields as typed fields. Both inflate overloads end in bind,
 * which looks each child up below the given root in a fixed order and throws on the first one that
 * is absent, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of profile_link_section.xml (included in profile_edit_details.xml as link_layout). */
public final class ProfileLinkSectionBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout linkinclude;
  public final TextInputLayout descriptionLayout;
  public final TextInputLayout linkInputLayout;

  private ProfileLinkSectionBinding(LinearLayout rootView, LinearLayout linkinclude, TextInputLayout descriptionLayout, TextInputLayout linkInputLayout) {
    this.rootView = rootView;
    this.linkinclude = linkinclude;
    this.descriptionLayout = descriptionLayout;
    this.linkInputLayout = linkInputLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileLinkSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileLinkSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // left to the next line; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_link_section, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProfileLinkSectionBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the view that was not
    // found, and the exception below reports that view by its full resource name.
    missingId: {
      id = R.id.linkinclude;
      LinearLayout linkinclude = ViewBindings.findChildViewById(rootView, id);
      if (linkinclude == null) break missingId;
      id = R.id.description_layout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) break missingId;
      id = R.id.link_input_layout;
      TextInputLayout linkInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkInputLayout == null) break missingId;
      return new ProfileLinkSectionBinding((LinearLayout) rootView, linkinclude, descriptionLayout, linkInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
