/*
 * Acts on a dialog dismissal by mode, and only when finishOnDismiss is true. Mode 0 sets
 * MainActivity's dialogDismissed value to true. Any other mode calls onBackPressed on the
 * activity.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.midavel.theteachingapp.MainActivity

class DismissListener(
    val context: Context,
    val mode: Int,
    val finishOnDismiss: Boolean
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        when (mode) {
            0 -> {
                // This cast throws if the context isn't a MainActivity, and it smart-casts context
                // for the lines below.
                context as MainActivity

                if (finishOnDismiss) {
                    val mainViewModel = context.mainViewModel
                    mainViewModel.dialogDismissed.value = true
                }
            }
            else -> {
                if (finishOnDismiss) {
                    (context as Activity).onBackPressed()
                }
            }
        }
    }
}
