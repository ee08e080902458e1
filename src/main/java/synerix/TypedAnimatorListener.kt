package synerix

import android.animation.ValueAnimator
import android.view.Window
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView

// type 0 moves the video attribution view, any other type animates the status bar color of a Window
class TypedAnimatorListener(target: Any, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * target must match type. For type 0 it is a GiphyDialogView fed Float values, otherwise a
     * Window fed Int colors. A mismatch throws ClassCastException.
     */
    val target: Any = target
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as GiphyDialogView).videoAttributionView?.translationX =
                    animation.animatedValue as Float
            }
            else -> {
                (target as Window).statusBarColor = (animation.animatedValue as Int)
            }
        }
    }
}
