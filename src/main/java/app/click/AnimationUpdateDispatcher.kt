package app.click

import android.animation.ValueAnimator
import android.app.Activity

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
        // Int values are expected for action 1.
        when (action) {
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

        }
    }

}
