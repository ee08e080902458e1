/*
 * Binds the poll list screen. Unlike the sibling bindings, it groups the header and the
 * empty-state views into two nested holder classes instead of separate binding types. bind first
 * finds each group root under the screen root and then searches only inside that group for its
 * children. Last, it collects the list, the create button and the progress overlay. Every id must
 * be present: the first one missing aborts with an exception naming it, so a returned instance
 * never has null fields.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;

/** View binding of fragment_poll_list.xml (header and empty view are bound as nested groups). */
public final class FragmentPollListBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * collapsingLayout has the type Header, so its views are reached as collapsingLayout.imageView
   * and so on, rather than through a separate binding class.
   */
  public final Header collapsingLayout;
  public final RecyclerView recyclerView;
  public final NoData noDataView;
  public final Button createNew;
  public final RelativeLayout progressBar;

  /** The header: back image, title, illustration and the row shown once polls exist. */
  public static final class Header {
    public final RelativeLayout root;
    public final RelativeLayout imageLayout;
    public final ImageView imageView;
    public final TextView studentNameText;
    public final ImageView rejectButton;
    public final RelativeLayout editLayout;

    /**
     * The constructor is package-private. Instances come only from bind, which has already checked
     * every argument for null.
     */
    Header(RelativeLayout root, RelativeLayout imageLayout, ImageView imageView, TextView studentNameText,
        ImageView rejectButton, RelativeLayout editLayout) {
      this.root = root;
      this.imageLayout = imageLayout;
      this.imageView = imageView;
      this.studentNameText = studentNameText;
      this.rejectButton = rejectButton;
      this.editLayout = editLayout;
    }
  }

  /** Shown when there are no polls. */
  public static final class NoData {
    public final LinearLayout root;
    public final LottieAnimationView imageView;
    public final TextView textView;

    /**
     * Built the same way as Header: only by bind, and only after all three views were found.
     */
    NoData(LinearLayout root, LottieAnimationView imageView, TextView textView) {
      this.root = root;
      this.imageView = imageView;
      this.textView = textView;
    }
  }

  private FragmentPollListBinding(RelativeLayout rootView, Header collapsingLayout, RecyclerView recyclerView,
      NoData noDataView, Button createNew, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.recyclerView = recyclerView;
    this.noDataView = noDataView;
    this.createNew = createNew;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentPollListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_poll_list, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentPollListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.collapsing_layout;
      // header is the container found by collapsing_layout, and the next five lookups are limited
      // to it. An image_view elsewhere in the screen therefore cannot be picked up by mistake.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) break missingId;
      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(header, id);
      if (imageLayout == null) break missingId;
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(header, id);
      if (imageView == null) break missingId;
      id = R.id.student_name_text;
      TextView studentNameText = ViewBindings.findChildViewById(header, id);
      if (studentNameText == null) break missingId;
      id = R.id.reject_button;
      ImageView rejectButton = ViewBindings.findChildViewById(header, id);
      if (rejectButton == null) break missingId;
      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(header, id);
      if (editLayout == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.no_data_view;
      // The empty-state group follows the same pattern: its animation and message are searched
      // only under noData. The field names differ from the ids: animation_view is stored as
      // imageView and message_text as textView.
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) break missingId;
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(noData, id);
      if (animationView == null) break missingId;
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(noData, id);
      if (messageText == null) break missingId;
      id = R.id.create_new;
      Button createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) break missingId;
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // Both holder objects are built only here, after all twelve lookups succeeded, so a failure
      // never leaves a half-filled Header or NoData behind.
      return new FragmentPollListBinding((RelativeLayout) rootView,
          new Header(header, imageLayout, imageView, studentNameText, rejectButton, editLayout), recyclerView,
          new NoData(noData, animationView, messageText), createNew, progressBar);
    }
    // id is reassigned before each scoped lookup too. A missing child therefore reports its own
    // id, for example message_text, and not the group it was searched in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
