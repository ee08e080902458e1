package app.listeners

import android.content.DialogInterface
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import app.helpers.AppUtils

/** Runs the dialog button action selected by [kind] against [target]. */
class ChoiceDialogListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, w: Int) {
        when (kind) {
            0 -> { val activity = target as JitsiActivity
        // Kind 0 copies the static meetingUrl, not a value read from activity, and sets
        // copiedFromApp before the clipboard write.
        MainActivity.copiedFromApp = true
        AppUtils.copyToClipboard(activity, "Class Desktop Link", JitsiActivity.meetingUrl)
        di.dismiss() }
        }
    }
}
