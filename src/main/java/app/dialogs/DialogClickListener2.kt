/*
 * Routes a dialog button click to one of four behaviours chosen by the integer action code,
 * casting target and argument to the types that code expects. Code 0 stores the rating time,
 * counts and logs an event, opens the store listing and closes both the dialog and the rating
 * fragment; code 1 restarts the activity hosting a find-teacher fragment; code 2 hands over to the
 * waiting screen's teacher-ready dialog; any other code reports a classroom choice through the
 * adapter's listener. Each code must be paired with matching target and argument types, or the
 * casts throw ClassCastException.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions

import androidx.activity.OnBackPressedCallback
import app.adapters2.ClassroomAdapter
import app.model3.ClassroomData

import java.util.Calendar

class DialogClickListener2(private val action: Int,
                           private val target: Any,
                           private val argument: Any): DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button of the dialog this listener is attached to
     * takes the same path.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The action code selects which dialog this listener serves
        when(action){
            0 -> {
                // The same object is later cast to Activity and MainActivity, so code 0 needs a
                // MainActivity as its target.
                val context = target as Context
                val ratingFragment = argument as RatingDialogFragment

                val sharedPref = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE
                )

                with(sharedPref.edit()) {
                    // Saves the current epoch milliseconds under app_rating_time in the private
                    // preferences file named by the string resource.
                    putLong("app_rating_time",
                        Calendar.getInstance().timeInMillis)
                    apply()
                }

                SharedPreferenceHelper.incrementAppAction(context as Activity, AppActions.APP_RATING_DIALOG_SHOWN_NEW)
                (context as MainActivity).firebaseAnalytics
                    .logEvent(AppActions.APP_RATING_DIALOG_SHOWN_NEW.toString(), Bundle())

                MiscHelperKotlin.openAppStoreListing(context)
                dialog.dismiss()
                ratingFragment.dismiss()
            }
            1 -> {
                val exitPrompt = target as OnBackPressedCallback
                val fragment = argument as FindTeacherTabFragment
                dialog.dismiss()
                // Turning the callback off first means a back press during the restart is no
                // longer intercepted by this exit prompt.
                exitPrompt.isEnabled = false
                val activity = fragment.activity
                if (activity != null) {
                    // The intent is read before finish so the relaunch uses the same intent and
                    // recreates the screen as it was opened.
                    val intent = activity.intent
                    activity.finish()
                    activity.startActivity(intent)
                }
            }
            2 -> {
                val target = target as StudentWaitingScreen
                val activity = argument as Activity
                target.showTeacherReadyDialog(activity)
                dialog.dismiss()
            }
            else -> {
                val target = target as ClassroomAdapter
                val classroomData = argument as ClassroomData
                // This branch does not dismiss the dialog; the selected classroom is passed
                // unchanged to the adapter's listener.
                target.listener.onClassroomSelected(classroomData)
            }
        }
    }
}
