package app.ui

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.player.PlayerUiHelper
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity

/**
 * Keeps the custom player UI in step with the controller; 0 is View.VISIBLE.
 */
@UnstableApi
class PlayerVisibilityListener(private val activity: ExoPlayerActivity) :
    PlayerView.ControllerVisibilityListener {

    @OptIn(UnstableApi::class)
    override fun onVisibilityChanged(visibility: Int) {
        // Only show the player UI while the controller is visible and the controls are not locked
        PlayerUiHelper.setUiVisible(
            activity,
            visibility == 0 && !activity.isLocked
        )
    }
}
