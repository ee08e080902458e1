package app.click

import android.animation.ValueAnimator
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.stripe.android.view.ViewWidthAnimator

class AnimatorUpdateRouter(
        val target: Any,
        val routeIndex: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be a Float for routes 0 and 1, or the cast throws. Every other index goes
     * to ViewWidthAnimator.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (routeIndex) {
            0 -> run { (target as ValueAnimationTarget).onValueChanged(animator.animatedValue as Float) }
            1 -> run { (target as GiphyDialogFragment).Y0(animator.animatedValue as Float) }
            else -> run { ViewWidthAnimator.a(target as ViewWidthAnimator, animator) }
        }
    }
}
