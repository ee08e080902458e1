/*
 * Binds post_adapter_item, a RelativeLayout root with title, subtitle and date texts, a post image
 * and a menu image. inflate produces the tree and bind fills the fields, throwing on the first
 * absent ID. Unlike the other fields, rootLayout is not looked up but taken from the root itself.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of post_adapter_item.xml. */
public final class PostAdapterItemBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * Same RelativeLayout object that getRoot returns, since bind casts rootView rather than
   * searching for an ID.
   */
  public final RelativeLayout rootLayout;
  public final TextView titlePost;
  public final TextView subTitlePost;
  public final TextView datePost;
  public final ImageView postImage;
  public final ImageView menuImage;

  private PostAdapterItemBinding(RelativeLayout rootView, RelativeLayout rootLayout, TextView titlePost, TextView subTitlePost, TextView datePost, ImageView postImage, ImageView menuImage) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titlePost = titlePost;
    this.subTitlePost = subTitlePost;
    this.datePost = datePost;
    this.postImage = postImage;
    this.menuImage = menuImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PostAdapterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached. With attachToParent true it is added to parent afterwards, so
   * parent must then be non-null.
   */
  public static PostAdapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_adapter_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PostAdapterItemBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the missing-ID check.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      // Five lookups follow in order. For example, if only menu_image is absent, id holds
      // R.id.menu_image at the break and the exception names it.
      id = R.id.title_post;
      TextView titlePost = ViewBindings.findChildViewById(rootView, id);
      if (titlePost == null) break missingId;
      id = R.id.sub_title_post;
      TextView subTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePost == null) break missingId;
      id = R.id.date_post;
      TextView datePost = ViewBindings.findChildViewById(rootView, id);
      if (datePost == null) break missingId;
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) break missingId;
      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) break missingId;
      // rootView is cast again for the root field, yielding the same object already held as
      // rootLayout.
      return new PostAdapterItemBinding((RelativeLayout) rootView, rootLayout, titlePost, subTitlePost, datePost, postImage, menuImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
