/*
 * Binds a student post form: a nested header toolbar, a page title, eight text input fields, three
 * section titles each paired with a chip group, and a create-post button. bind resolves every view
 * once in a fixed order, hands the toolbar subtree to HeaderViewsBinding, and stores the results
 * in final fields. inflate either leaves the root detached or adds it to the given parent. Any
 * missing view makes binding fail with an exception naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of student_posting_fragment.xml. */
public final class FragmentStudentPostingBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * A nested binding rather than a view; its own fields reach the header's action, label and
   * graphic views.
   */
  public final HeaderViewsBinding toolbarLayout;
  public final TextView pageTitle;
  public final TextInputLayout subject;
  public final TextInputLayout course;
  public final TextInputLayout topic;
  public final TextInputLayout budgetType;
  public final TextInputLayout description;
  public final TextInputLayout titlePost;
  public final TextInputLayout phoneNo;
  public final TextInputLayout budget;
  public final TextView subjectTitle;
  public final TextView courseTitle;
  public final TextView topicTitle;
  /**
   * One chip group per section, matching the subject, course and topic inputs and titles by name
   * only; nothing here links them to each other.
   */
  public final ChipGroup subjectGroup;
  public final ChipGroup courseGroup;
  public final ChipGroup topicGroup;
  public final Button createPostButton;

  private FragmentStudentPostingBinding(RelativeLayout rootView, HeaderViewsBinding toolbarLayout, TextView pageTitle, TextInputLayout subject, TextInputLayout course, TextInputLayout topic, TextInputLayout budgetType, TextInputLayout description, TextInputLayout titlePost, TextInputLayout phoneNo, TextInputLayout budget, TextView subjectTitle, TextView courseTitle, TextView topicTitle, ChipGroup subjectGroup, ChipGroup courseGroup, ChipGroup topicGroup, Button createPostButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.pageTitle = pageTitle;
    this.subject = subject;
    this.course = course;
    this.topic = topic;
    this.budgetType = budgetType;
    this.description = description;
    this.titlePost = titlePost;
    this.phoneNo = phoneNo;
    this.budget = budget;
    this.subjectTitle = subjectTitle;
    this.courseTitle = courseTitle;
    this.topicTitle = topicTitle;
    this.subjectGroup = subjectGroup;
    this.courseGroup = courseGroup;
    this.topicGroup = topicGroup;
    this.createPostButton = createPostButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentPostingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout params, then adds the root itself
   * when attachToParent is true. A null parent combined with true fails at addView.
   */
  public static FragmentStudentPostingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.student_posting_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentStudentPostingBinding bind(View rootView) {
    int id;
    missingId: {
      // Only the presence of the toolbar include is checked against this root. If it exists,
      // HeaderViewsBinding.bind checks the header's own children and throws its own exception
      // naming a header id, so the id recorded here matters only when the include itself is
      // missing.
      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      HeaderViewsBinding toolbarLayout = HeaderViewsBinding.bind(toolbarLayoutView);
      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) break missingId;
      // From here every field repeats the same pattern: record the id, look it up, break on null.
      // The first gap ends the scan, so a layout lacking both phone_no and budget reports
      // phone_no.
      id = R.id.subject;
      TextInputLayout subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) break missingId;
      id = R.id.course;
      TextInputLayout course = ViewBindings.findChildViewById(rootView, id);
      if (course == null) break missingId;
      id = R.id.topic;
      TextInputLayout topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) break missingId;
      id = R.id.budget_type;
      TextInputLayout budgetType = ViewBindings.findChildViewById(rootView, id);
      if (budgetType == null) break missingId;
      id = R.id.description;
      TextInputLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.title_post;
      TextInputLayout titlePost = ViewBindings.findChildViewById(rootView, id);
      if (titlePost == null) break missingId;
      id = R.id.phone_no;
      TextInputLayout phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) break missingId;
      id = R.id.budget;
      TextInputLayout budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) break missingId;
      id = R.id.subject_title;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) break missingId;
      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) break missingId;
      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) break missingId;
      id = R.id.subject_group;
      ChipGroup subjectGroup = ViewBindings.findChildViewById(rootView, id);
      if (subjectGroup == null) break missingId;
      id = R.id.course_group;
      ChipGroup courseGroup = ViewBindings.findChildViewById(rootView, id);
      if (courseGroup == null) break missingId;
      id = R.id.topic_group;
      ChipGroup topicGroup = ViewBindings.findChildViewById(rootView, id);
      if (topicGroup == null) break missingId;
      id = R.id.create_post_button;
      Button createPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostButton == null) break missingId;
      // All seventeen children were resolved; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new FragmentStudentPostingBinding((RelativeLayout) rootView, toolbarLayout, pageTitle, subject, course, topic, budgetType, description, titlePost, phoneNo, budget, subjectTitle, courseTitle, topicTitle, subjectGroup, courseGroup, topicGroup, createPostButton);
    }
    // Turns the recorded numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
