/*
 * Handles a dialog button press, with kind choosing the screen. Kind 0 closes LockScreenActivity's
 * task, kind 1 dismisses and lets StudentWaitingScreen exit or save the demo, and any other kind
 * dismisses and warns on TabProfileFragment.
 */
package app.listeners

import android.content.DialogInterface
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment

class DialogClickListener2(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (kind) {
            0 -> {
                val activity = target as LockScreenActivity
                // Here the task is finished before the dialog is dismissed, the reverse of the
                // order in the other two kinds.
                activity.finishAndRemoveTask()
                dialog.dismiss()
            }
            1 -> {
                val activity = target as StudentWaitingScreen
                dialog.dismiss()
                activity.exitOrSaveDemo()
            }
            else -> {
                val activity = target as TabProfileFragment
                dialog.dismiss()
                activity.showFullScreenIntentWarning()
            }
        }
    }
}

// Cancelling the full-screen-intent permission dialog keeps the switch off and says why calls won't ring.
private fun TabProfileFragment.showFullScreenIntentWarning() {
    // Returns without a toast when the fragment has no context, as when it is detached.
    val context = context ?: return
    android.widget.Toast.makeText(context, getString(com.midavel.learningapp.R.string.full_intent_permission_text), android.widget.Toast.LENGTH_LONG).show()
}
