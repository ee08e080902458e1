/*
 * Holds typed references to the seven children of the assignment_header layout, from the list
 * header and title to the back, teacher action and speaker controls. Both inflate paths end in
 * bind, which looks up each id in declaration order. It stops at the first absent view with a
 * NullPointerException carrying that view's resource name. A returned binding therefore has every
 * field set, and its root is cast to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.midavel.learningapp.R;

/** View binding of assignment_header.xml. */
public final class AssignmentHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final LinearLayout listHeader;
  public final TextView titleText;
  public final ImageView headerImage;
  public final RelativeLayout waveLayout;
  public final ImageView backIcon;
  public final MaterialButton teacherActionButton;
  public final ImageView speakerIcon;

  private AssignmentHeaderBinding(RelativeLayout rootView, LinearLayout listHeader, TextView titleText, ImageView headerImage, RelativeLayout waveLayout, ImageView backIcon, MaterialButton teacherActionButton, ImageView speakerIcon) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.titleText = titleText;
    this.headerImage = headerImage;
    this.waveLayout = waveLayout;
    this.backIcon = backIcon;
    this.teacherActionButton = teacherActionButton;
    this.speakerIcon = speakerIcon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AssignmentHeaderBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static AssignmentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_header, parent, false);
    // The code inflates with attachToParent false and then calls addView, so bind always receives
    // the inflated root. Inflating with attachToRoot true would have returned parent instead.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static AssignmentHeaderBinding bind(View rootView) {
    int id;
    // A break leaves id on the failing lookup, which the code after the block reports. When
    // several views are absent, the order of lookups decides which one is named.
    missingId: {
      id = R.id.list_header;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) break missingId;
      id = R.id.wave_layout;
      RelativeLayout waveLayout = ViewBindings.findChildViewById(rootView, id);
      if (waveLayout == null) break missingId;
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) break missingId;
      id = R.id.teacher_action_button;
      MaterialButton teacherActionButton = ViewBindings.findChildViewById(rootView, id);
      if (teacherActionButton == null) break missingId;
      id = R.id.speaker_icon;
      ImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) break missingId;
      // The cast throws ClassCastException if bind gets a root that is not a RelativeLayout, even
      // when every id is found.
      return new AssignmentHeaderBinding((RelativeLayout) rootView, listHeader, titleText, headerImage, waveLayout, backIcon, teacherActionButton, speakerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
