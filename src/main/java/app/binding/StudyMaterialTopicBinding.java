/*
 * Binds the study material topic screen, grouping the header row and the empty-data view into the
 * nested Header and NoData holders rather than separate bindings. bind finds each container below
 * the root, then searches for that group's children inside the container only; this matters
 * because both groups hold a view with the icon_sound id. It either returns a binding with every
 * view set or throws a NullPointerException naming the first absent id. Only the three-argument
 * inflate is offered.
 */
package app.binding;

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
import com.midavel.learningapp.R;

/** View binding of study_material_topic.xml (header and empty view are bound as nested groups). */
public final class StudyMaterialTopicBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final Header collapsingLayout;
  public final RecyclerView recyclerView;
  public final NoData noDataView;
  public final Button createNew;

  /** The header row: back, title and speech icon. */
  public static final class Header {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView iconSound;

    Header(LinearLayout root, ImageView backButton, TextView titleText, ImageView iconSound) {
      this.root = root;
      this.backButton = backButton;
      this.titleText = titleText;
      this.iconSound = iconSound;
    }
  }

  /** Shown when there are no topics. */
  public static final class NoData {
    public final LinearLayout root;
    public final TextView messageText;
    public final ImageView iconSound;

    NoData(LinearLayout root, TextView messageText, ImageView iconSound) {
      this.root = root;
      this.messageText = messageText;
      this.iconSound = iconSound;
    }
  }

  private StudyMaterialTopicBinding(RelativeLayout rootView, Header collapsingLayout, RecyclerView recyclerView, NoData noDataView, Button createNew) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.recyclerView = recyclerView;
    this.noDataView = noDataView;
    this.createNew = createNew;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StudyMaterialTopicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study_material_topic, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static StudyMaterialTopicBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.collapsing_layout;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) break missingId;
      id = R.id.back_button;
      // Searched inside header rather than rootView, so the view must be a descendant of
      // collapsing_layout.
      ImageView backButton = ViewBindings.findChildViewById(header, id);
      if (backButton == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(header, id);
      if (titleText == null) break missingId;
      id = R.id.icon_sound;
      // icon_sound is looked up within header here and within noData below. Searching rootView for
      // it would not tell the two views apart, so each group gets the one in its own container.
      ImageView headerSound = ViewBindings.findChildViewById(header, id);
      if (headerSound == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.no_data_view;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) break missingId;
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(noData, id);
      if (messageText == null) break missingId;
      id = R.id.icon_sound;
      // Scoped to noData, so this yields the empty view's icon even though header also has a view
      // with this id.
      ImageView noDataSound = ViewBindings.findChildViewById(noData, id);
      if (noDataSound == null) break missingId;
      id = R.id.create_new;
      Button createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) break missingId;
      // The nested holders are created only after all nine lookups succeed, so neither is ever
      // partly filled.
      return new StudyMaterialTopicBinding((RelativeLayout) rootView, new Header(header, backButton, titleText, headerSound),
          recyclerView, new NoData(noData, messageText, noDataSound), createNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
