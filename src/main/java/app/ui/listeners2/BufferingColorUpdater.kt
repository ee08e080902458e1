/*
 * Each animation frame sets the indicator's background to the animator's current value, which must
 * be an Int colour.
 */
package app.ui.listeners2

import android.animation.ValueAnimator
import com.giphy.sdk.ui.views.VideoBufferingIndicator

class BufferingColorUpdater(val indicator: VideoBufferingIndicator) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        indicator.setBackgroundColor(valueAnimator.animatedValue as Int)
    }
}
