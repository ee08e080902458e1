/*
 * Moves the dialog's attribution view horizontally to each animated value. The animator must
 * produce Float values, and an absent view is skipped.
 */
package synerix

import android.animation.ValueAnimator
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView

class AttributionAnimatorListener(dialogView: GiphyDialogView) :
    ValueAnimator.AnimatorUpdateListener {
    val dialog: GiphyDialogView = dialogView
    override fun onAnimationUpdate(animation: ValueAnimator) {
        dialog.attributionView?.translationX = animation.animatedValue as Float
    }

}
