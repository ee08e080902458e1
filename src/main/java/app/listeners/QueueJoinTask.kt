/*
 * When run, shows the lock screen's content and picks the teacher's next step from their place in
 * the live-class queue. First place asks for camera and microphone permission if missing, or else
 * starts the call. Places up to maxTeachersAllowedInQueue start a countdown of
 * queueWaitingTimeInSeconds that runs MultiCallback(activity, 12) when it ends, and show a waiting
 * dialog. Later places trigger sendInvitation(false).
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import app.runtime.MultiCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.LockScreenActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.TimeUnit

class QueueJoinTask(
    @JvmField val activity: LockScreenActivity,
    @JvmField val teacherId: String
) : Runnable {
    override fun run() {
        // With no live class the waiting screen is left unchanged.
        val liveClass = activity.liveClass ?: return
        val binding = activity.binding
        binding.contentLayout.visibility = View.VISIBLE
        val binding2 = activity.binding
        binding2.waitingLayout.visibility = View.GONE
        // A null askEveryOneToExit counts as false. A teacher who isn't queued gets no action.
        if (liveClass.askEveryOneToExit != true && liveClass.teachersIdsInQueue.contains(teacherId)) {
            val indexOf = liveClass.teachersIdsInQueue.indexOf(teacherId)
            if (indexOf == 0) {
                val permissions =
                    arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                // 0 is PackageManager.PERMISSION_GRANTED, and both permissions must be granted.
                if (!permissions.all {
                        ContextCompat.checkSelfPermission(
                            activity,
                            it
                        ) == 0
                    }) {
                    activity.permissionLauncher.launch(permissions, null)
                    return
                }
                activity.startCall(liveClass)
                return
            }
            // The index is zero-based. With a maximum of 3, places 1 to 3 wait and place 4 onward
            // gets an invitation.
            if (indexOf <= activity.maxTeachersAllowedInQueue) {
                activity.stopRingingAndTimers()
                val regular = activity.queueWaitingTimeInSeconds
                val seconds = TimeUnit.SECONDS
                val startCallback = MultiCallback(activity, 12)
                // buildTimer throws "Start time is not provided" for a negative duration.
                val countdownTimer = timerx.buildTimer {
                    startFormat("HH:MM:SS")
                    startTime(regular, seconds)
                    onFinish { startCallback.run() }
                }
                // The timer is stored on the activity so it holds the running countdown.
                activity.lockScreenTimer = countdownTimer
                countdownTimer.start()
                val builder = MaterialAlertDialogBuilder(activity).setTitle("Please wait")
                builder.setMessage("You are in queue for the Intro Class.")
                // Mode 1 with false does nothing when the dialog is dismissed.
                builder.setOnDismissListener(DismissListener(activity, 1, false))
                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                val binding3 = activity.binding
                binding3.statusText.text = "Waiting in Queue"
                return
            }
            activity.sendInvitation(false)
        }
    }
}
