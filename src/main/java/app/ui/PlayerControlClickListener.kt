/*
 * Click handler whose integer mode picks an action on the player activity: mode 0 toggles
 * horizontal mirroring of the video container, and any other mode unlocks the controls and shows
 * the controller and the player UI.
 */
package app.ui

import android.view.View
import androidx.media3.ui.PlayerView
import app.player.PlayerUiHelper
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity

class PlayerControlClickListener(private val activity: ExoPlayerActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Mirror the video horizontally, or undo the mirroring
                val framesLayout = activity.videoContainer
                // A scale of -1 flips the view horizontally; isMirrored is read before it is
                // toggled, so false gives -1 and true gives 1.
                framesLayout?.setScaleX((if (activity.isMirrored) 1 else -1).toFloat())
                activity.isMirrored = !activity.isMirrored
            }
            else -> {
                activity.playerLockControls.visibility = View.INVISIBLE
                activity.playerUnlockControls.visibility = View.VISIBLE
                // Clearing isLocked lets PlayerVisibilityListener show the UI again when the
                // controller becomes visible.
                activity.isLocked = false
                (activity.getBinding().playerView as PlayerView).showController()
                PlayerUiHelper.setUiVisible(activity,true)
            }
        }
    }
}
