/*
 * Binds the home navigation layout. It holds a back image, a NestedScrollView, a LinearLayout for
 * the main content, and one included profile card exposed through ProfileCardBinding. All paths
 * end in bind, which finds the four ids in turn. It either builds the immutable holder or throws,
 * naming the missing id.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of fragment_home_navigation.xml. */
public final class FragmentHomeNavigationBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView backPress;
  /**
   * nestedScrollView and mainViewLinearLayout are separate lookups. bind searches the whole tree
   * under the root, so how one is nested in the other does not affect either lookup.
   */
  public final NestedScrollView nestedScrollView;
  public final LinearLayout mainViewLinearLayout;
  public final ProfileCardBinding firstCard;

  private FragmentHomeNavigationBinding(LinearLayout rootView, ImageView backPress, NestedScrollView nestedScrollView, LinearLayout mainViewLinearLayout, ProfileCardBinding firstCard) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.nestedScrollView = nestedScrollView;
    this.mainViewLinearLayout = mainViewLinearLayout;
    this.firstCard = firstCard;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent layout params are applied, but attaching is left to addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home_navigation, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentHomeNavigationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_press;
      ImageView backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) break missingId;
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) break missingId;
      id = R.id.main_view_linear_layout;
      LinearLayout mainViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainViewLinearLayout == null) break missingId;
      // first_card is an included layout. The outer lookup only proves it exists;
      // ProfileCardBinding.bind then resolves its own children and may throw for one of them.
      id = R.id.first_card;
      View firstCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardView == null) break missingId;
      ProfileCardBinding firstCard = ProfileCardBinding.bind(firstCardView);
      return new FragmentHomeNavigationBinding((LinearLayout) rootView, backPress, nestedScrollView, mainViewLinearLayout, firstCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
