/*
 * Handles OK on the join dialog that ClassStateListener shows. It silences the waiting tone and
 * cancels the 15-second timeout runnable. It then starts the call if camera and microphone
 * permission are already held, and otherwise asks for both first.
 */
package app.listeners

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Handler
import androidx.core.content.ContextCompat
import app.dispatch3.RunnableDispatcher2
import com.midavel.theteachingapp.LockScreenActivity

class JoinClassClickListener(
    val handler: Handler,
    val activity: LockScreenActivity,
    delayedRunnable: RunnableDispatcher2
) :
    DialogInterface.OnClickListener {
    /**
     * This must be the same instance that was posted to the handler, because removeCallbacks
     * removes only that exact runnable.
     */
    val delayedRunnable: Runnable = delayedRunnable

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.stopWaitingTone()
        handler.removeCallbacks(delayedRunnable)
        // Without a stored liveClass, the click only stops the tone and the timeout.
        val data = activity.liveClass ?: return
        activity.inQueue = true
        val permissions =
            arrayOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        var isGranted = true
        // A single missing permission is enough to request both together.
        for (PERMISSION in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    PERMISSION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isGranted = false
            }
        }
        if (!isGranted) {
            activity.permissionLauncher.launch(permissions, null)
        } else {
            activity.startCall(data)
        }
    }
}
