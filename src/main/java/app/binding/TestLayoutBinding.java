/*
 * Inflates the test screen layout and collects its views. inflate looks up top-level views under
 * the root, and each include's views under that include's own root. It wraps those groups in
 * ResultToolbar, TestTop and TimerBar, then passes them with the rest to the constructor. If any
 * view is missing, inflate throws a NullPointerException naming the first one absent. getRoot and
 * getRootLayout return the same object, the second with its concrete RelativeLayout type.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.smart_test_layout. Once built, every view field is non-null, and each of
 * the three included layouts is held as its own nested group, named as TestFragment reads them.
 */
public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final RelativeLayout noFilterLayout;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final ResultToolbar resultToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TestTop testTopBinding;

  @NonNull
  public final TimerBar toolbarView;

  @NonNull
  public final ViewPager2 viewPager;

  /** result_toolbar: shown instead of the timer when a result is reviewed. */
  public static final class ResultToolbar {
    /**
     * These nested fields carry no annotations, but inflate builds each group only after checking
     * every view it passes, so they are never null on that path.
     */
    public final ConstraintLayout root;
    public final LinearLayout resultLayout;
    public final ImageView backIcon;
    public final ImageView animationView;
    public final TextView titleText;

    /**
     * The constructor is package-private, so only code in this package, such as inflate, can
     * assemble this group.
     */
    ResultToolbar(ConstraintLayout root, LinearLayout resultLayout, ImageView backIcon, ImageView animationView,
        TextView titleText) {
      this.root = root;
      this.resultLayout = resultLayout;
      this.backIcon = backIcon;
      this.animationView = animationView;
      this.titleText = titleText;
    }
  }

  /** test_top: time taken (cardView), bookmark (loadingSpin) and the question filter (menuIcon). */
  public static final class TestTop {
    public final RelativeLayout root;
    public final TextView cardView;
    public final ImageView loadingSpin;
    public final ImageView menuIcon;

    /**
     * cardView receives the timer_text TextView, loadingSpin the bookmark image and menuIcon the
     * menu_icon image.
     */
    TestTop(RelativeLayout root, TextView cardView, ImageView loadingSpin, ImageView menuIcon) {
      this.root = root;
      this.cardView = cardView;
      this.loadingSpin = loadingSpin;
      this.menuIcon = menuIcon;
    }
  }

  /** timer_bar: the running test's timer row with quit and submit. */
  public static final class TimerBar {
    public final RelativeLayout root;
    public final LinearLayout timerLayout;
    public final ImageView quitButton;
    public final CircularProgressIndicator progressIndicator;
    public final TextView timeText;
    public final Button submitButton;

    /**
     * quitButton receives the bottom_menu_icon image and timeText the main_timer_text view.
     */
    TimerBar(RelativeLayout root, LinearLayout timerLayout, ImageView quitButton,
        CircularProgressIndicator progressIndicator, TextView timeText, Button submitButton) {
      this.root = root;
      this.timerLayout = timerLayout;
      this.quitButton = quitButton;
      this.progressIndicator = progressIndicator;
      this.timeText = timeText;
      this.submitButton = submitButton;
    }
  }

  public TestLayoutBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton nextButton,
      @NonNull RelativeLayout noFilterLayout, @NonNull MaterialButton previousButton,
      @NonNull ResultToolbar resultToolbar, @NonNull TabLayout tabLayout,
      @NonNull TestTop testTopBinding, @NonNull TimerBar toolbarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.noFilterLayout = noFilterLayout;
    this.previousButton = previousButton;
    this.resultToolbar = resultToolbar;
    this.tabLayout = tabLayout;
    this.testTopBinding = testTopBinding;
    this.toolbarView = toolbarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent only supplies layout params, because attaching is off, so the caller must add
    // getRoot to the hierarchy.
    View rootView = inflater.inflate(R.layout.smart_test_layout, parent, false);
    int id;
    // Each step stores the ID it is about to look up in id, so breaking out of this block reports
    // the first view that was not found. Views of an include are looked up under its root.
    missingId: {
      id = R.id.next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) break missingId;
      id = R.id.no_filter_layout;
      RelativeLayout noFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFilterLayout == null) break missingId;
      id = R.id.previous;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) break missingId;

      id = R.id.result_toolbar;
      // The include is found by its own ID under the root, and its children below are searched
      // only inside it, so an ID shared with another include resolves to the right view.
      ConstraintLayout resultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resultToolbar == null) break missingId;
      id = R.id.result_row;
      LinearLayout resultRow = ViewBindings.findChildViewById(resultToolbar, id);
      if (resultRow == null) break missingId;
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(resultToolbar, id);
      if (back == null) break missingId;
      id = R.id.filter;
      // The filter image is stored as ResultToolbar.animationView, and R.id.textView becomes its
      // titleText.
      ImageView filter = ViewBindings.findChildViewById(resultToolbar, id);
      if (filter == null) break missingId;
      id = R.id.textView;
      TextView resultTitle = ViewBindings.findChildViewById(resultToolbar, id);
      if (resultTitle == null) break missingId;

      id = R.id.tabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;

      id = R.id.test_top_view;
      RelativeLayout testTop = ViewBindings.findChildViewById(rootView, id);
      if (testTop == null) break missingId;
      id = R.id.timer_text;
      // The timer_text view fills TestTop.cardView.
      TextView timeTaken = ViewBindings.findChildViewById(testTop, id);
      if (timeTaken == null) break missingId;
      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(testTop, id);
      if (bookmark == null) break missingId;
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(testTop, id);
      if (menuIcon == null) break missingId;

      id = R.id.toolbar_view;
      RelativeLayout timerBar = ViewBindings.findChildViewById(rootView, id);
      if (timerBar == null) break missingId;
      id = R.id.timer_row;
      LinearLayout timerRow = ViewBindings.findChildViewById(timerBar, id);
      if (timerRow == null) break missingId;
      id = R.id.bottom_menu_icon;
      // bottom_menu_icon fills TimerBar.quitButton.
      ImageView quit = ViewBindings.findChildViewById(timerBar, id);
      if (quit == null) break missingId;
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(timerBar, id);
      if (progress == null) break missingId;
      id = R.id.main_timer_text;
      TextView mainTimerText = ViewBindings.findChildViewById(timerBar, id);
      if (mainTimerText == null) break missingId;
      id = R.id.submit;
      // Searched under timerBar, not the whole screen. If this include lacks submit, id holds
      // R.id.submit when the block breaks, and the message names submit.
      Button submit = ViewBindings.findChildViewById(timerBar, id);
      if (submit == null) break missingId;

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;

      // Each nested group gets its include root plus the views found beneath it, in the order its
      // constructor declares.
      return new TestLayoutBinding((RelativeLayout) rootView, nextButton, noFilterLayout, previousButton,
          new ResultToolbar(resultToolbar, resultRow, back, filter, resultTitle), tabLayout,
          new TestTop(testTop, timeTaken, bookmark, menuIcon),
          new TimerBar(timerBar, timerRow, quit, progress, mainTimerText, submit), viewPager);
    }
    // Reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
