/*
 * Dialog dismiss listener that, when finishOnDismiss is true, runs the host activity's back action
 * once the dialog closes.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

class DismissBackListener(
    val context: Context,
    val finishOnDismiss: Boolean
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The cast expects the context to be an Activity.
        if (finishOnDismiss) (context as Activity).onBackPressed()
    }
}
