/*
 * Binds video_view_row.xml's LinearLayout root to its videoText TextView and videoLayout
 * LinearLayout. inflate creates the layout and passes the root to bind, which can also wrap an
 * existing row view. bind returns a binding only when both children are found and otherwise
 * throws, naming the first missing ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of video_view_row.xml. */
public final class VideoViewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView videoText;
  public final LinearLayout videoLayout;

  private VideoViewBinding(LinearLayout rootView, TextView videoText, LinearLayout videoLayout) {
    this.rootView = rootView;
    this.videoText = videoText;
    this.videoLayout = videoLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the row itself, which bind expects; the parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.video_view_row, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static VideoViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.video_text;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) break missingId;
      id = R.id.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) break missingId;
      // The root is cast here, so a row whose top view isn't a LinearLayout throws
      // ClassCastException.
      return new VideoViewBinding((LinearLayout) rootView, videoText, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
