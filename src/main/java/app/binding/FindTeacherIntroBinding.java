/*
 * Binds a post-list screen: a RecyclerView of posts, a no-data panel, a create-post card with its
 * label, and one more text view, each held in a final field after a single lookup. Instances come
 * from inflate, which may attach the new root to a parent, or from bind on an existing view. A
 * missing child makes bind throw with that child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of find_teacher_intro.xml. */
public final class FindTeacherIntroBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final RecyclerView postRecyclerView;
  public final RelativeLayout noDataView;
  public final TextView createPostText;
  public final TextView textView;
  public final MaterialCardView createPost;

  private FindTeacherIntroBinding(RelativeLayout rootView, RecyclerView postRecyclerView, RelativeLayout noDataView, TextView createPostText, TextView textView, MaterialCardView createPost) {
    this.rootView = rootView;
    this.postRecyclerView = postRecyclerView;
    this.noDataView = noDataView;
    this.createPostText = createPostText;
    this.textView = textView;
    this.createPost = createPost;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FindTeacherIntroBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params. The explicit
   * addView below then attaches when asked. With attachToParent true, parent must be non-null,
   * because addView is called on it.
   */
  public static FindTeacherIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.find_teacher_intro, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FindTeacherIntroBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view; only that one is
      // reported.
      id = R.id.post_recycler_view;
      RecyclerView postRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postRecyclerView == null) break missingId;
      id = R.id.no_data_view;
      RelativeLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) break missingId;
      id = R.id.create_post_text;
      TextView createPostText = ViewBindings.findChildViewById(rootView, id);
      if (createPostText == null) break missingId;
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) break missingId;
      id = R.id.create_post;
      MaterialCardView createPost = ViewBindings.findChildViewById(rootView, id);
      if (createPost == null) break missingId;
      // All five children exist at this point; the root must be a RelativeLayout or the cast
      // throws.
      return new FindTeacherIntroBinding((RelativeLayout) rootView, postRecyclerView, noDataView, createPostText, textView, createPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
