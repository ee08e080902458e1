package app.listeners

import android.content.DialogInterface
import android.webkit.JsResult
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.stripe.android.camera.CameraPermissionCheckingActivity
import com.stripe.android.view.PaymentAuthWebChromeClient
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
            // Other kinds pass the same dialog and button index on to the static handlers.
            1 -> CameraPermissionCheckingActivity.p(target as CameraPermissionCheckingActivity, di, w)
            else -> PaymentAuthWebChromeClient.a(target as JsResult, di, w)
        }
    }
}
