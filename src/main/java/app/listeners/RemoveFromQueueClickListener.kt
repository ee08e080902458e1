/*
 * Handles Cancel on the join dialog. It cancels the pending 15-second runnable, removes this
 * teacher from the queue, and shows a notice whose dismissal is handled by DismissBackListener.
 */
package app.listeners

import android.content.DialogInterface
import android.os.Handler
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.dispatch3.RunnableDispatcher2
import app.helpers.DismissBackListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.LockScreenActivity

class RemoveFromQueueClickListener(val handler: Handler, val activity: LockScreenActivity, delayedRunnable: RunnableDispatcher2) :
    DialogInterface.OnClickListener {
    val delayedRunnable: Runnable = delayedRunnable

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cancelled first, so the timeout can't run after the teacher has already declined.
        handler.removeCallbacks(delayedRunnable)
        activity.removeFromQueue(true)

        val builder = AlertDialogBuilder(activity)
        builder.setMessage("You are removed from the queue.")
        builder.setOnDismissListener(
            DismissBackListener(
                activity,
                true
            )
        )
        MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
    }
}
