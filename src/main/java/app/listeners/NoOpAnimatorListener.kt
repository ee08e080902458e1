/*
 * Implements every Animator.AnimatorListener callback with an empty body, for callers that need a
 * listener but react to no animation event.
 */
package app.listeners

import android.animation.Animator

class NoOpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animator: Animator) {}
    }
