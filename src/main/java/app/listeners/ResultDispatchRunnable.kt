/*
 * For kind 0, starts recording on the JitsiActivity with requestCode and the Intent payload, then
 * clears isPendingResume if it is set, or otherwise calls notifyWhiteBoardOpened.
 */
package app.listeners

import android.content.Intent
import com.midavel.theteachingapp.JitsiActivity

class ResultDispatchRunnable(val owner: Any, val requestCode: Int, val kind: Int, val payload: Any) : Runnable {
    override fun run() {
        val req = requestCode
        when (kind) {
            0 -> { val activity = owner as JitsiActivity; val data = payload as Intent
                activity.startRecording(req, data)
                if (activity.isPendingResume) activity.isPendingResume = false else activity.notifyWhiteBoardOpened() }
        }
    }
}
