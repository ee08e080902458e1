/*
 * Static helpers for two separate ExoPlayerActivity views.
 */
package app.player

import android.view.View
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity

/** Shows or hides ExoPlayerActivity's own controls, and turns the player's controller on or off. */
object PlayerUiHelper {
    @JvmStatic
    fun setUiVisible(activity: ExoPlayerActivity, visible: Boolean) {
        // INVISIBLE keeps the controls' space, so the layout does not shift.
        activity.playerUnlockControls.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun setControlsEnabled(activity: ExoPlayerActivity, enabled: Boolean) {
        // False hides PlayerView's controller and stops touches from showing it.
        activity.getBinding().playerView.useController = enabled
    }
}
