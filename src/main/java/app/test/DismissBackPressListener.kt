/*
 * Any dismissal of the dialog runs the host activity's back-press handling.
 */
package app.test

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DismissBackPressListener(
    private val activity: FragmentActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.onBackPressed()
    }
}
