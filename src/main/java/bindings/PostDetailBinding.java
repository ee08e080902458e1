/*
 * Binds post_detail.xml's RelativeLayout root to 26 child views, from toolbar_layout down to
 * progress_bar, including three TextView-and-ChipGroup pairs, a RecyclerView and a
 * MaterialCardView. Both inflate overloads create the layout and hand its root to bind, which is
 * also the entry point for an already-inflated view. bind resolves every view in a fixed order and
 * builds the binding only once all are found. The first absent ID aborts with a
 * NullPointerException naming it, so every public final field is non-null after construction.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.midavel.learningapp.R;

/** View binding of post_detail.xml. */
public final class PostDetailBinding implements ViewBinding {
  /**
   * The layout's top view; private and exposed only through getRoot.
   */
  private final RelativeLayout rootView;
  /**
   * Each field is matched to the layout ID of the same name in snake case, for example
   * toolbarTitle to toolbar_title.
   */
  public final RelativeLayout toolbarLayout;
  public final ImageView backButton;
  public final TextView toolbarTitle;
  public final ImageView menuImage;
  public final LinearLayout parentLayout;
  public final ImageView postImage;
  public final TextView titlePost;
  public final TextView subTitlePost;
  public final TextView datePost;
  /**
   * Title and description each come as a LinearLayout and a TextView, bound as separate fields.
   */
  public final LinearLayout titleView;
  public final TextView title;
  public final LinearLayout descriptionView;
  public final TextView description;
  /**
   * Subject, course and topic each pair a TextView with a ChipGroup sharing its prefix.
   */
  public final TextView subjectTitle;
  public final ChipGroup subjectGroup;
  public final TextView courseTitle;
  public final ChipGroup courseGroup;
  public final TextView topicTitle;
  public final ChipGroup topicGroup;
  public final TextView studentDetails;
  public final LinearLayout studentDetailLayout;
  /**
   * The only RecyclerView here; this binding sets neither its adapter nor its layout manager.
   */
  public final RecyclerView studentDetailRecycler;
  public final RelativeLayout applyView;
  /**
   * apply_button is bound as a MaterialCardView, not a Button; a layout holding another view type
   * there fails bind with a ClassCastException.
   */
  public final MaterialCardView applyButton;
  public final TextView applyButtonText;
  /**
   * progress_bar is typed as a RelativeLayout, so only ViewGroup methods apply to this field, not
   * those of ProgressBar.
   */
  public final RelativeLayout progressBar;

  /**
   * Private: only bind creates instances, after checking every argument is non-null.
   */
  private PostDetailBinding(RelativeLayout rootView, RelativeLayout toolbarLayout, ImageView backButton, TextView toolbarTitle, ImageView menuImage, LinearLayout parentLayout, ImageView postImage, TextView titlePost, TextView subTitlePost, TextView datePost, LinearLayout titleView, TextView title, LinearLayout descriptionView, TextView description, TextView subjectTitle, ChipGroup subjectGroup, TextView courseTitle, ChipGroup courseGroup, TextView topicTitle, ChipGroup topicGroup, TextView studentDetails, LinearLayout studentDetailLayout, RecyclerView studentDetailRecycler, RelativeLayout applyView, MaterialCardView applyButton, TextView applyButtonText, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
    this.menuImage = menuImage;
    this.parentLayout = parentLayout;
    this.postImage = postImage;
    this.titlePost = titlePost;
    this.subTitlePost = subTitlePost;
    this.datePost = datePost;
    this.titleView = titleView;
    this.title = title;
    this.descriptionView = descriptionView;
    this.description = description;
    this.subjectTitle = subjectTitle;
    this.subjectGroup = subjectGroup;
    this.courseTitle = courseTitle;
    this.courseGroup = courseGroup;
    this.topicTitle = topicTitle;
    this.topicGroup = topicGroup;
    this.studentDetails = studentDetails;
    this.studentDetailLayout = studentDetailLayout;
    this.studentDetailRecycler = studentDetailRecycler;
    this.applyView = applyView;
    this.applyButton = applyButton;
    this.applyButtonText = applyButtonText;
    this.progressBar = progressBar;
  }

  /**
   * Returns the root held since construction, with the return type narrowed from View to
   * RelativeLayout.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes get no parent to resolve against, and the
   * root is left detached.
   */
  public static PostDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps inflate returning the new root instead of the parent; adding it
    // by hand afterward gives the same attached result.
    View root = inflater.inflate(R.layout.post_detail, parent, false);
    // A true attachToParent with a null parent throws here, before bind runs.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Works on any view inflated from post_detail.xml; the root itself must be a RelativeLayout or
   * the final cast throws ClassCastException.
   */
  public static PostDetailBinding bind(View rootView) {
    int id;
    // Each break leaves this labeled block, skipping the constructor and jumping to the error path
    // below.
    missingId: {
      // Lookups run in field order, so a layout lacking both toolbar_layout and progress_bar
      // reports only toolbar_layout.
      id = R.id.toolbar_layout;
      // findChildViewById searches beneath the root, and its result is cast to the declared type
      // at assignment, so a view of the wrong class throws ClassCastException instead of the
      // missing-ID error.
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) break missingId;
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) break missingId;
      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) break missingId;
      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) break missingId;
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) break missingId;
      id = R.id.title_post;
      TextView titlePost = ViewBindings.findChildViewById(rootView, id);
      if (titlePost == null) break missingId;
      id = R.id.sub_title_post;
      TextView subTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePost == null) break missingId;
      id = R.id.date_post;
      TextView datePost = ViewBindings.findChildViewById(rootView, id);
      if (datePost == null) break missingId;
      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.description_view;
      LinearLayout descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) break missingId;
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.subject_title;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) break missingId;
      id = R.id.subject_group;
      // The same cast rule applies to each ChipGroup; any other view class under subject_group
      // fails here.
      ChipGroup subjectGroup = ViewBindings.findChildViewById(rootView, id);
      if (subjectGroup == null) break missingId;
      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) break missingId;
      id = R.id.course_group;
      ChipGroup courseGroup = ViewBindings.findChildViewById(rootView, id);
      if (courseGroup == null) break missingId;
      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) break missingId;
      id = R.id.topic_group;
      ChipGroup topicGroup = ViewBindings.findChildViewById(rootView, id);
      if (topicGroup == null) break missingId;
      id = R.id.student_details;
      TextView studentDetails = ViewBindings.findChildViewById(rootView, id);
      if (studentDetails == null) break missingId;
      id = R.id.student_detail_layout;
      LinearLayout studentDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentDetailLayout == null) break missingId;
      id = R.id.student_detail_recycler;
      RecyclerView studentDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (studentDetailRecycler == null) break missingId;
      id = R.id.apply_view;
      RelativeLayout applyView = ViewBindings.findChildViewById(rootView, id);
      if (applyView == null) break missingId;
      id = R.id.apply_button;
      MaterialCardView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) break missingId;
      id = R.id.apply_button_text;
      TextView applyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (applyButtonText == null) break missingId;
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // Reached only when all 26 lookups succeed; the root cast happens here, after the children
      // are found.
      return new PostDetailBinding((RelativeLayout) rootView, toolbarLayout, backButton, toolbarTitle, menuImage, parentLayout, postImage, titlePost, subTitlePost, datePost, titleView, title, descriptionView, description, subjectTitle, subjectGroup, courseTitle, courseGroup, topicTitle, topicGroup, studentDetails, studentDetailLayout, studentDetailRecycler, applyView, applyButton, applyButtonText, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example a string
    // ending in id/apply_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
