/*
 * Handles dialog clicks by kind: kind 0 shares the static meeting link as plain text, kind 1
 * forwards to StudentWaitingScreen's post detail, and kind 2 dismisses and then opens the premium
 * flow on HomeFragment.
 */
package app.listeners

import android.content.DialogInterface
import android.content.Intent
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment

/** Runs the dialog button action selected by [kind] against [target]. */
class ShareDialogListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, w: Int) {
        when (kind) {
            0 -> { val activity = target as JitsiActivity
        // copiedFromApp is set even when meetingUrl is null and nothing is shared.
        MainActivity.copiedFromApp = true
        val link = JitsiActivity.meetingUrl
        // With a null meetingUrl no share intent starts, but the dialog is still dismissed.
        if (link != null) { val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, "Open below link in Desktop for live class.\n\n$link")
            activity.startActivity(share)
        }
        di.dismiss() }
            // This branch does not call dismiss; goToPostDetail receives only the screen.
            1 -> StudentWaitingScreen.goToPostDetail(target as StudentWaitingScreen)
            2 -> { val fragment = target as HomeFragment
                // Dismissed before onGoPremium runs.
                di.dismiss()
                fragment.onGoPremium() }
        }
    }
}
