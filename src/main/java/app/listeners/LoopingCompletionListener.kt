/*
 * Replays the ring tune after each play while ringCounter, incremented first, stays within
 * maxRingCount; starting from 0 with maxRingCount 2, the tune plays three times.
 */
package app.listeners

import android.media.MediaPlayer
import com.midavel.theteachingapp.LockScreenActivity

class LoopingCompletionListener(val activity: LockScreenActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        if (++activity.ringCounter <= activity.maxRingCount) {
            player.seekTo(0)
            player.start()
        }
    }
}
