/*
 * Handles the confirming button of two dialogs, chosen by kind. Kind 0 expects a ChattingFragment
 * and reports the other chat user. A teacher sends a ReportStudent and any other user sends a
 * ReportTeacher, each built from the fragment's sender, other-user, chat and post ids. The
 * matching response LiveData is observed with fragment.reportObserver, and the action is counted
 * in shared preferences and logged to Firebase Analytics. Any other kind expects a
 * TabProfileFragment and opens the system settings screen for full-screen intent access. Passing a
 * fragment of the wrong class for the kind throws ClassCastException.
 */
package chat

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import app.report.ReportStudent
import app.request.ReportTeacher
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser

class ChatDialogClickListener(private val fragment: Fragment, private val kind : Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment : ChattingFragment = this.fragment as ChattingFragment
                dialog.dismiss()
                (fragment.binding.primaryText as View).visibility = View.VISIBLE
                // The role loaded from the view model decides who is the reporter; senderId and
                // otherUserId swap between teacherId and studentId accordingly.
                if (fragment.mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
                    val body = ReportStudent(
                        teacherId = fragment.senderId,
                        studentId = fragment.otherUserId,
                        postChatID = fragment.chatId,
                        postID = fragment.postId
                    )
                    // The observer is bound to viewLifecycleOwner, so it stops receiving responses
                    // once the fragment's view is destroyed.
                    fragment.findTeacherViewModel.reportStudentResponse
                        .observe(
                            fragment.viewLifecycleOwner,
                            fragment.reportObserver
                        )
                    fragment.findTeacherViewModel.reportStudent(body)
                    // With no attached activity, counting and analytics are skipped while the
                    // report is still sent. The cast assumes the host is MainActivity.
                    fragment.activity?.let {
                        SharedPreferenceHelper.incrementAppAction(
                            it,
                            AppActions.REPORT_STUDENT
                        )
                        (it as MainActivity).firebaseAnalytics.logEvent(AppActions.REPORT_STUDENT.toString(), null)
                    }
                } else {
                    val body = ReportTeacher(
                        studentId = fragment.senderId,
                        teacherId = fragment.otherUserId,
                        postChatID = fragment.chatId,
                        postID = fragment.postId
                    )
                    fragment.findTeacherViewModel.reportTeacherResponse
                        .observe(
                            fragment.viewLifecycleOwner,
                            fragment.reportObserver
                        )
                    fragment.activity?.let {
                        SharedPreferenceHelper.incrementAppAction(
                            it,
                            AppActions.REPORT_TEACHER
                        )
                        (it as MainActivity).firebaseAnalytics.logEvent(AppActions.REPORT_TEACHER.toString(), null)
                    }
                    // In this branch the request goes out after counting and logging, the reverse
                    // of the teacher branch.
                    fragment.findTeacherViewModel.reportTeacher(body)
                }

            }
            else -> {
                val fragment : TabProfileFragment = this.fragment as TabProfileFragment
                val fullScreenIntentLauncher = fragment.fullScreenIntentLauncher
                // ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT exists only from API 34, so older
                // devices just get the dismiss.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                    // The package: URI points the settings screen at this app's own entry.
                    intent.data = Uri.parse("package:${fragment.requireContext().packageName}")
                    fullScreenIntentLauncher.launch(intent, null)
                }
                dialog.dismiss()
            }
        }
    }
}
