/*
 * Once the whiteboard page finishes loading, shows the web view and card, hides the text view, and
 * then shows a one-time welcome dialog. The dialog appears only while the WHITEBOARD_WELCOME
 * walkthrough flag is unset in shared preferences. The flag is set right after the dialog is
 * shown, so later page loads skip it.
 */
package app.listeners

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.midavel.learningapp.R
import com.midavel.theteachingapp.WhiteBoardActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WhiteBoardWebViewClient(private val activity: WhiteBoardActivity) :
    WebViewClient() {
    /**
     * onPageFinished can run once for each load, so the visibility changes are applied again every
     * time.
     */
    override fun onPageFinished(view: WebView, url: String) {
        (activity.binding.pagerHolder as WebView).visibility = View.VISIBLE
        activity.binding.card.visibility = View.VISIBLE
        activity.binding.text.visibility = View.GONE
        if (!SharedPreferenceHelper.isWalkThroughShown(
                activity,
                WalkThroughType.WHITEBOARD_WELCOME
            )
        ) {
            val msg1 =
                activity.getString(R.string.this_whiteboard_is_shared_with_your_students)
            val msg2 =
                activity.getString(R.string.you_can_upload_any_file_from_the_above_left_menu_and_explain_it_here)
            val msg3 =
                activity.getString(R.string.the_whiteboard_will_save_your_progress)
            // The three strings are numbered into one message, for example "1. a\n2. b\n3. c".
            val msg = "1. $msg1\n2. $msg2\n3. $msg3"
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setMessage(msg)
            val titled = builder.setTitle(activity.getString(R.string.welcome_message))
            titled.setPositiveButton(activity.getString(R.string.ok), ConfirmDialogListener(0))
            titled.show()
            // Marked as shown as soon as the dialog is displayed, not when OK is pressed, so
            // closing it any other way still counts as seen.
            SharedPreferenceHelper.markWalkThroughShown(
                activity,
                WalkThroughType.WHITEBOARD_WELCOME
            )
        }
    }
}
