/*
 * Click handler where mode 0 closes the player activity and any other mode locks its controls.
 */
package app.ui

import android.view.View
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity

class PlayerExitClickListener(private val activity: ExoPlayerActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            else -> activity.lockControls()
        }
    }
}
