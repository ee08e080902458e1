/*
 * Each of the four Animator callbacks is empty, for APIs that require a listener but need no
 * response.
 */
package app.test

import android.animation.Animator

class IdleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }
}
