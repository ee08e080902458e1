/*
 * Binds the views of the manual_test_making layout to typed fields, so a screen can reach its back
 * button, countdown text, submit button and pager without repeated lookups. inflate creates the
 * layout and hands its root to bind. bind looks up every required view in a fixed order and fails
 * on the first one that is absent. The countdown's text view is looked up inside the timer group
 * and paired with that group in a TimerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.midavel.learningapp.R;

/** View binding of manual_test_making.xml (the timer is bound as a nested group). */
public final class ManualTestMakingBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView backButton;
  /**
   * Holds the timer group and its text together; both are set once in bind and never change.
   */
  public final TimerLayout timerLayout;
  public final Button submitButton;
  public final ViewPager2 viewPager;

  /** The countdown shown while a test is taken. */
  public static final class TimerLayout {
    public final LinearLayout root;
    public final TextView timeText;

    TimerLayout(LinearLayout root, TextView timeText) {
      this.root = root;
      this.timeText = timeText;
    }
  }

  private ManualTestMakingBinding(LinearLayout rootView, ImageView backButton, TimerLayout timerLayout, Button submitButton, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.timerLayout = timerLayout;
    this.submitButton = submitButton;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always supply a parent and the attach
   * flag. With attachToParent true the parent must not be null, or addView throws.
   */
  public static ManualTestMakingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand afterwards still lets the inflater take layout
    // params from parent, while attachment follows the flag.
    View root = inflater.inflate(R.layout.manual_test_making, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ManualTestMakingBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was being
    // searched, so the exception below names the first missing view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.timer_layout;
      LinearLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) break missingId;
      id = R.id.time_text;
      // Searched under timer rather than rootView, so time_text must sit inside the timer group.
      TextView timeText = ViewBindings.findChildViewById(timer, id);
      if (timeText == null) break missingId;
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) break missingId;
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ManualTestMakingBinding((LinearLayout) rootView, backButton, new TimerLayout(timer, timeText), submitButton, viewPager);
    }
    // Only reached after a break; getResourceName turns the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
