/*
 * Binds the views of the test-details entry screen into typed fields: the name, time, question,
 * marks and negative-mark inputs, attachments, the scheduling dates and times, and a publish
 * button. inflate builds the view tree from R.layout.test_detail_entering and passes its root to
 * bind. bind finds each required view by id in a fixed order and stops at the first one that is
 * missing. The three header views are searched inside the collapsing_layout LinearLayout and
 * grouped into a Header, not searched from the root. The constructor is private, so bind is the
 * only way to get an instance, and every field it sets is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of test_detail_entering.xml. */
public final class TestDetailEnteringBinding implements ViewBinding {
  /**
   * Private, unlike the view fields. Callers reach it through getRoot, which returns the
   * RelativeLayout that bind cast from its argument.
   */
  private final RelativeLayout rootView;
  public final TextInputLayout nameInputLayout;
  public final TextInputLayout timeInputLayout;
  public final MaterialButtonToggleGroup toggleButton;
  public final TextInputLayout questionInputLayout;
  public final TextInputLayout marksInputLayout;
  public final TextInputLayout negativeInputLayout;
  public final LinearLayout uploadingLayout;
  public final Button addAttachment;
  public final RecyclerView recyclerView;
  public final CheckBox scheduleCheckBox;
  public final LinearLayout toggledView;
  public final LinearLayout startDateLayout;
  public final TextView startDate;
  public final LinearLayout startTimeLayout;
  public final TextView startTimeText;
  public final LinearLayout endDateLayout;
  public final TextView endDate;
  public final LinearLayout endTimeLayout;
  public final TextView timeText;
  public final Button publish;
  /**
   * Not a view itself: it is the Header that groups the collapsing_layout LinearLayout with the
   * three views bind found inside it.
   */
  public final Header collapsingLayout;

  /** The header: back button, title and picture. */
  public static final class Header {
    /**
     * The collapsing_layout LinearLayout, which is the subtree the other three Header views were
     * searched in.
     */
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView toolbarText;
    public final ImageView imgView;

    /**
     * Package-private, so only code in this package, here bind, creates Header instances.
     */
    Header(LinearLayout root, ImageView backButton, TextView toolbarText, ImageView imgView) {
      this.root = root;
      this.backButton = backButton;
      this.toolbarText = toolbarText;
      this.imgView = imgView;
    }
  }

  private TestDetailEnteringBinding(RelativeLayout rootView, TextInputLayout nameInputLayout, TextInputLayout timeInputLayout, MaterialButtonToggleGroup toggleButton, TextInputLayout questionInputLayout, TextInputLayout marksInputLayout, TextInputLayout negativeInputLayout, LinearLayout uploadingLayout, Button addAttachment, RecyclerView recyclerView, CheckBox scheduleCheckBox, LinearLayout toggledView, LinearLayout startDateLayout, TextView startDate, LinearLayout startTimeLayout, TextView startTimeText, LinearLayout endDateLayout, TextView endDate, LinearLayout endTimeLayout, TextView timeText, Button publish, Header collapsingLayout) {
    this.rootView = rootView;
    this.nameInputLayout = nameInputLayout;
    this.timeInputLayout = timeInputLayout;
    this.toggleButton = toggleButton;
    this.questionInputLayout = questionInputLayout;
    this.marksInputLayout = marksInputLayout;
    this.negativeInputLayout = negativeInputLayout;
    this.uploadingLayout = uploadingLayout;
    this.addAttachment = addAttachment;
    this.recyclerView = recyclerView;
    this.scheduleCheckBox = scheduleCheckBox;
    this.toggledView = toggledView;
    this.startDateLayout = startDateLayout;
    this.startDate = startDate;
    this.startTimeLayout = startTimeLayout;
    this.startTimeText = startTimeText;
    this.endDateLayout = endDateLayout;
    this.endDate = endDate;
    this.endTimeLayout = endTimeLayout;
    this.timeText = timeText;
    this.publish = publish;
    this.collapsingLayout = collapsingLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  public static TestDetailEnteringBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   * It may be null otherwise.
   */
  public static TestDetailEnteringBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and that root is what bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.test_detail_entering, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id it does not find. rootView must be
   * the RelativeLayout root of test_detail_entering, or the final cast throws ClassCastException.
   */
  public static TestDetailEnteringBinding bind(View rootView) {
    // Each step sets this before its lookup, so the code after the block can name whichever id
    // failed.
    int id;
    // A labeled block: any break jumps past the return to the error path below, so reaching the
    // return means every view was found.
    missingId: {
      id = R.id.name_input_layout;
      // The result is cast to the declared type through generic inference. A view with the right
      // id but another class throws ClassCastException here instead of taking the missing-id path.
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) break missingId;
      id = R.id.time_input_layout;
      TextInputLayout timeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeInputLayout == null) break missingId;
      id = R.id.toggle_button;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) break missingId;
      id = R.id.question_input_layout;
      TextInputLayout questionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionInputLayout == null) break missingId;
      id = R.id.marks_input_layout;
      TextInputLayout marksInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (marksInputLayout == null) break missingId;
      id = R.id.negative_input_layout;
      TextInputLayout negativeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (negativeInputLayout == null) break missingId;
      id = R.id.uploading_layout;
      LinearLayout uploadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadingLayout == null) break missingId;
      id = R.id.add_attachment;
      Button addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.schedule_check_box;
      CheckBox scheduleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCheckBox == null) break missingId;
      id = R.id.toggled_view;
      LinearLayout toggledView = ViewBindings.findChildViewById(rootView, id);
      if (toggledView == null) break missingId;
      id = R.id.start_date_layout;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) break missingId;
      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) break missingId;
      id = R.id.start_time_layout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) break missingId;
      id = R.id.start_time_text;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) break missingId;
      id = R.id.end_date_layout;
      LinearLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) break missingId;
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) break missingId;
      id = R.id.end_time_layout;
      LinearLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) break missingId;
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) break missingId;
      id = R.id.publish;
      Button publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) break missingId;
      id = R.id.collapsing_layout;
      LinearLayout collapsingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayoutView == null) break missingId;
      // Searched within collapsingLayoutView only, so a back_button elsewhere in the tree does not
      // satisfy this lookup.
      id = R.id.back_button;
      ImageView collapsingLayout_backButton = ViewBindings.findChildViewById(collapsingLayoutView, id);
      if (collapsingLayout_backButton == null) break missingId;
      id = R.id.toolbar_text;
      TextView collapsingLayout_toolbarText = ViewBindings.findChildViewById(collapsingLayoutView, id);
      if (collapsingLayout_toolbarText == null) break missingId;
      id = R.id.img_view;
      ImageView collapsingLayout_imgView = ViewBindings.findChildViewById(collapsingLayoutView, id);
      if (collapsingLayout_imgView == null) break missingId;
      // Built only after all three header views are found, so a Header never holds a null.
      Header collapsingLayout = new Header(collapsingLayoutView, collapsingLayout_backButton, collapsingLayout_toolbarText, collapsingLayout_imgView);
      // The root is cast only here, after every lookup has succeeded, so a missing id is reported
      // before a wrong root type would be.
      return new TestDetailEnteringBinding((RelativeLayout) rootView, nameInputLayout, timeInputLayout, toggleButton, questionInputLayout, marksInputLayout, negativeInputLayout, uploadingLayout, addAttachment, recyclerView, scheduleCheckBox, toggledView, startDateLayout, startDate, startTimeLayout, startTimeText, endDateLayout, endDate, endTimeLayout, timeText, publish, collapsingLayout);
    }
    // id still holds the value from the failed step. For example, if publish is absent, id is
    // R.id.publish and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is joined to the full resource name and reported as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
