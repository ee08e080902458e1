package app.click

import android.animation.ValueAnimator
import android.app.Activity
import androidx.media3.ui.DefaultTimeBar
import app.giphy.GiphyBrandingAnimator
import com.skydoves.progressview.ProgressView

// One update listener shared by several animations; [action] selects how [target] is updated.
class AnimationUpdateDispatcher(
    val target: Any,
    val action: Int
) : ValueAnimator.AnimatorUpdateListener {


    /**
     * Each branch casts both target and animatedValue to fixed types. An animator whose action or
     * value type does not match throws ClassCastException on its first frame.
     */
    override fun onAnimationUpdate(
        animation: ValueAnimator
    )
    {
        // Float values are expected for actions 0 and 3, and Int values for actions 1 and 2.
        when (action) {
            0 -> {
                val timeBar =
                    target as DefaultTimeBar
                timeBar.a0 = animation.animatedValue as Float
                timeBar.invalidate(timeBar.a)
            }

            1 -> {
                val feedbackWritingPage =
                    target as Activity
                val window = feedbackWritingPage.window
                // The window is null while the activity has no window, and then that frame is
                // skipped.
                if (window != null) {
                    window.statusBarColor =
                        animation.animatedValue as Int
                }
            }

            2 -> {
                val giphyBrandingAnimator =
                    target as GiphyBrandingAnimator
                val animatedValue2 =
                    animation.animatedValue as Int
                giphyBrandingAnimator.brandingDrawable.setAlpha(animatedValue2)
            }

            3 -> {
                val delegate =
                    target as com.google.android.material.textfield.d_2
                val alpha = animation.animatedValue as Float
                delegate.d.setAlpha(alpha)
            }

            else -> {
                val progressView =
                    target as ProgressView
                ProgressView.a(progressView, animation)
            }
        }
    }

}
