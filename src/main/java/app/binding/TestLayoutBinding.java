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

import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.smart_test_layout. Once built, every view field is non-null, and each of
 * the three included layouts is held as its own binding object.
 */
public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final RelativeLayout noFilterLayout;

  @NonNull
  public final MaterialButton previous;

  @NonNull
  public final FeeDashboardWebBinding resultToolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final QuestionCardBinding testTopView;

  @NonNull
  public final TimerLayoutBinding toolbarView;

  @NonNull
  public final ViewPager2 viewpager;

  public TestLayoutBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton next,
      @NonNull RelativeLayout noFilterLayout, @NonNull MaterialButton previous,
      @NonNull FeeDashboardWebBinding resultToolbar, @NonNull TabLayout tabs,
      @NonNull QuestionCardBinding testTopView, @NonNull TimerLayoutBinding toolbarView,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.next = next;
    this.noFilterLayout = noFilterLayout;
    this.previous = previous;
    this.resultToolbar = resultToolbar;
    this.tabs = tabs;
    this.testTopView = testTopView;
    this.toolbarView = toolbarView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root is not added to parent here; parent only supplies layout
    // params, and the caller decides when to attach.
    View rootView = inflater.inflate(R.layout.smart_test_layout, parent, false);
    int id;
    // Each step stores the ID it is about to look up in id, so breaking out of this block reports
    // the first view that was not found.
    missingId: {
      id = R.id.next;
      MaterialButton next = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.next);
      if (next == null) {
        break missingId;
      }

      id = R.id.no_filter_layout;
      RelativeLayout noFilterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.no_filter_layout);
      if (noFilterLayout == null) {
        break missingId;
      }

      id = R.id.previous;
      MaterialButton previous = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.previous);
      if (previous == null) {
        break missingId;
      }

      id = R.id.result_toolbar;
      View resultToolbar = ViewBindings.findChildViewById(rootView, R.id.result_toolbar);
      if (resultToolbar == null) {
        break missingId;
      }
      // Views inside an included layout are looked up under that include's root. A miss there
      // throws at once with the inner ID and does not go through missingId.
      ImageView back = (ImageView) ViewBindings.findChildViewById(resultToolbar, R.id.back);
      if (back == null) {
        String missingId = resultToolbar.getResources().getResourceName(R.id.back);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      ImageView filter = (ImageView) ViewBindings.findChildViewById(resultToolbar, com.midavel.learningapp.R.id.filter);
      if (filter == null) {
        String missingId =
            resultToolbar.getResources().getResourceName(com.midavel.learningapp.R.id.filter);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // Assumes the included layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException. This root is then passed twice to the binding below.
      ConstraintLayout resultToolbarRoot = (ConstraintLayout) resultToolbar;
      TextView resultToolbarTitle =
          (TextView) ViewBindings.findChildViewById(resultToolbar, com.midavel.learningapp.R.id.textView);
      if (resultToolbarTitle == null) {
        String missingId =
            resultToolbar.getResources().getResourceName(com.midavel.learningapp.R.id.textView);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      FeeDashboardWebBinding binding_resultToolbar = new FeeDashboardWebBinding(resultToolbarRoot,
          back, filter, resultToolbarRoot, resultToolbarTitle, 3);

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.test_top_view;
      View testTopView = ViewBindings.findChildViewById(rootView, R.id.test_top_view);
      if (testTopView == null) {
        break missingId;
      }
      ImageView bookmark = (ImageView) ViewBindings.findChildViewById(testTopView, R.id.bookmark);
      if (bookmark == null) {
        String missingId = testTopView.getResources().getResourceName(R.id.bookmark);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      TextView timerText = (TextView) ViewBindings.findChildViewById(testTopView, R.id.timer_text);
      if (timerText == null) {
        String missingId = testTopView.getResources().getResourceName(R.id.timer_text);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // QuestionCardBinding stores the 1 as its kind, and its getRoot sends kind 1 through
      // getRelativeRoot, which matches the RelativeLayout cast here.
      QuestionCardBinding binding_testTopView =
          new QuestionCardBinding((RelativeLayout) testTopView, bookmark, timerText, 1);

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar_view);
      if (toolbarView == null) {
        break missingId;
      }
      // This include is bound through TimerLayoutBinding.bindTimer, so its inner lookups and checks
      // happen there, not in this method.
      TimerLayoutBinding binding_toolbarView = TimerLayoutBinding.bindTimer(toolbarView);

      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new TestLayoutBinding((RelativeLayout) rootView, next, noFilterLayout, previous,
          binding_resultToolbar, tabs, binding_testTopView, binding_toolbarView, viewpager);
    }
    // id still holds the last ID assigned before the break, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
