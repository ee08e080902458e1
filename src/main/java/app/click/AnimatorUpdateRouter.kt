package app.click

import android.animation.ValueAnimator

class AnimatorUpdateRouter(
        val target: Any,
        val routeIndex: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be a Float for route 0, or the cast throws.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (routeIndex) {
            0 -> run { (target as ValueAnimationTarget).onValueChanged(animator.animatedValue as Float) }
        }
    }
}
