/*
 * Holds the views and nested include bindings of one RelativeLayout screen, all final and marked
 * non-null. The constructor sets every field once. getRoot hands back rootView as is. This class
 * looks nothing up, so whatever calls the constructor decides which view fills each slot.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ResultLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Included sub-layouts are kept as their own binding objects, so views inside them are reached
   * through these nested bindings rather than through fields on this class.
   */
  @NonNull
  public final CardLayoutBinding headerBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final WebErrorScreenBinding contentBinding;

  @NonNull
  public final StudentProfileBinding answerBinding;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TitleBinding optionsBinding;

  @NonNull
  public final OtpVerifyBinding questionBinding;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MediaItemBinding mediaBinding;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final StatCardBinding timerBinding;

  @NonNull
  public final ClassroomItemBinding summaryBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WebErrorScreenBinding footerBinding;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final WebErrorScreenBinding progressBinding;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final StatCardBinding resultBinding;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final WebView webView;

  /**
   * Several parameters share a type: contentBinding, footerBinding and progressBinding are all
   * WebErrorScreenBinding, timerBinding and resultBinding are StatCardBinding, nextButton and
   * submitButton are MaterialButton, and leftLayout, rightLayout and centerLayout are
   * LinearLayout. Swapping two of these compiles silently, so the argument position alone places
   * each one.
   */
  public ResultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardLayoutBinding headerBinding, @NonNull TextView titleText,
      @NonNull MaterialButton nextButton, @NonNull WebErrorScreenBinding contentBinding,
      @NonNull StudentProfileBinding answerBinding, @NonNull MaterialButton submitButton,
      @NonNull TitleBinding optionsBinding, @NonNull OtpVerifyBinding questionBinding,
      @NonNull ImageView imageView, @NonNull MediaItemBinding mediaBinding,
      @NonNull LinearLayout leftLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull StatCardBinding timerBinding, @NonNull ClassroomItemBinding summaryBinding,
      @NonNull TabLayout tabLayout, @NonNull WebErrorScreenBinding footerBinding,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout centerLayout,
      @NonNull WebErrorScreenBinding progressBinding, @NonNull View divider,
      @NonNull TextView statusText, @NonNull StatCardBinding resultBinding,
      @NonNull RelativeLayout contentLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.contentBinding = contentBinding;
    this.answerBinding = answerBinding;
    this.submitButton = submitButton;
    this.optionsBinding = optionsBinding;
    this.questionBinding = questionBinding;
    this.imageView = imageView;
    this.mediaBinding = mediaBinding;
    this.leftLayout = leftLayout;
    this.bottomLayout = bottomLayout;
    this.timerBinding = timerBinding;
    this.summaryBinding = summaryBinding;
    this.tabLayout = tabLayout;
    this.footerBinding = footerBinding;
    this.rightLayout = rightLayout;
    this.centerLayout = centerLayout;
    this.progressBinding = progressBinding;
    this.divider = divider;
    this.statusText = statusText;
    this.resultBinding = resultBinding;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root with no cast, because this class has only one root type.
    return rootView;
  }
}
