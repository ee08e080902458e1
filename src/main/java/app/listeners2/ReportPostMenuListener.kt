/*
 * Handles the post's popup menu and consumes only the report item. Reporting counts and logs the
 * action, then sends a ReportPost with the post's document id and the current teacher id to the
 * find-teacher view model. Finally it shows an OK dialog saying the post will be reviewed.
 */
package app.listeners2

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.theteachingapp.utils.logAppAction
import app.listeners.MiscHelpers
import app.helpers.DismissBackListener
import app.report.ReportPost
import app.request.LearningRequest
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class ReportPostMenuListener(val fragment: PostDetailFragment, val item: LearningRequest) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem) : Boolean {
        // The popup uses the returned value to know whether the click was consumed. false lets
        // other items be handled elsewhere.
        val handled: Boolean
        if (item.itemId == R.id.report_icon) {
            val activity = fragment.activity
            val action = AppActions.REPORT_POST
            // Counting and analytics happen only while the fragment is attached. The cast requires
            // the host to be MainActivity.
            if (activity != null) {
                SharedPreferenceHelper.incrementAppAction(activity, action)
                (activity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
            }
            // The teacher id may be null if no teacher is loaded; the report is still sent.
            val report = ReportPost(this.item.documentId, fragment.mainViewModel.teacher?.id)
            fragment.findTeacherViewModel.reportPost(report)
            val message = fragment.getString(R.string.we_will_review)
            val context: Context? = fragment.activity
            handled = true
            // A detached fragment skips the dialog, but the report has already been submitted and
            // true is still returned.
            if (context != null) {
                val builder = AlertDialogBuilder(context)
                builder.setMessage(message)
                builder.setOnDismissListener(DismissBackListener(context, true))
                MiscHelpers.showOkDialog(3, builder, context.getString(R.string.ok))
            }
        } else {
            handled = false
        }
        return handled
    }
}
