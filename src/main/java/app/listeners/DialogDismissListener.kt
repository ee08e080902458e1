/*
 * Runs when a dialog is dismissed. Kind 0 opens the app store listing from LockScreenActivity, and
 * any other kind sends a back press to the JoinClassroom fragment's host activity.
 */
package app.listeners

import android.content.DialogInterface
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.home.fragments.JoinClassroom
import com.midavel.theteachingapp.utils.MiscHelperKotlin

class DialogDismissListener(val activity: Any, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val activity = activity as LockScreenActivity
                MiscHelperKotlin.openAppStoreListing(activity)
            }
            else -> {
                val activity = activity as JoinClassroom
                // Nothing happens if the fragment has no host activity when the dialog is
                // dismissed.
                activity.activity?.onBackPressed()
            }
        }
    }
}
