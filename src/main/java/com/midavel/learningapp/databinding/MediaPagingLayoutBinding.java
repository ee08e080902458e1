/*
 * Binds media_paging_layout, a RelativeLayout holding a ViewPager with previous and next
 * MaterialButtons. inflate builds the tree detached, optionally adds it to parent, and passes it
 * to bind. bind looks up the pager first and the two buttons after, and builds the holder only
 * when all three exist.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of media_paging_layout.xml. */
public final class MediaPagingLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * Pager found by R.id.viewing_pager. This class only exposes it and sets no adapter.
   */
  public final ViewPager viewingPager;
  public final MaterialButton previous;
  public final MaterialButton next;

  private MediaPagingLayoutBinding(RelativeLayout rootView, ViewPager viewingPager, MaterialButton previous, MaterialButton next) {
    this.rootView = rootView;
    this.viewingPager = viewingPager;
    this.previous = previous;
    this.next = next;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MediaPagingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so parent layout params apply without attaching. A true
   * attachToParent with a null parent fails at addView.
   */
  public static MediaPagingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_paging_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static MediaPagingLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.viewing_pager;
      ViewPager viewingPager = ViewBindings.findChildViewById(rootView, id);
      if (viewingPager == null) break missingId;
      id = R.id.previous;
      MaterialButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) break missingId;
      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) break missingId;
      // The cast to RelativeLayout fixes the accepted root type. Calling bind on any other view
      // type throws ClassCastException.
      return new MediaPagingLayoutBinding((RelativeLayout) rootView, viewingPager, previous, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
