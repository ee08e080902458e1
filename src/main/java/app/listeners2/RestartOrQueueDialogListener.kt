/*
 * Handles a dialog button press in one of two modes. Type 0 treats target as a
 * StudentWaitingScreen: it updates the student's demo class record, marks the active demo class
 * ONGOING, and joins the meeting. Any other type treats target as an optional language code and
 * records or clears the previous language. It then applies the new language and restarts at
 * MainActivity.
 */
package app.listeners2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.firebase.firestore.FieldValue
import app.helpers.LanguageUtils
import java.util.HashMap

// Dialog click listener; [type] selects which action runs.
class RestartOrQueueDialogListener(val target: Any?, val context: Context, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        when (type) {
            0 -> {
                val screen = target as StudentWaitingScreen
                val activity = context as Activity
                val queueData = HashMap<String, Any>()
                val updateMap = HashMap<String, Any>()
                updateMap.put("demoClassActive", false)
                updateMap.put("callForQueueTeacher", true)
                // arrayRemove deletes every occurrence of this teacher id from the stored array,
                // and increment(1) adds one on the server side. Neither depends on values this
                // client read earlier.
                updateMap.put("teachersIdsInQueue", FieldValue.arrayRemove(screen.activeDemoClass?.demoClassActiveTeacherID))
                val prefs = SharedPreferenceHelper.getMainKeys(activity)
                // Falls back to 3 when no main keys are stored or the stored limit is null.
                updateMap.put("queueMaxSize", prefs?.maxTeachersAllowedInQueue ?: 3)
                updateMap.put("noOfDemoClassesStarted", FieldValue.increment(1))
                queueData.put("state", CurrentState.ONGOING)
                // The documentId must be non-null here. queueData is written below only when the
                // screen's demo class and its id both exist, and that id is passed as both
                // arguments.
                screen.demoClassViewModel.updateStudentDemoClass(screen.activeDemoClass?.documentId!!, updateMap, false)
                val demoClass = screen.demoClass
                if (demoClass != null) {
                    val docId = demoClass.documentId
                    if (docId != null) {
                        screen.demoClassViewModel.updateActiveDemoClass(docId, docId, queueData)
                    }
                }
                screen.joinJitsiMeeting()
            }
            else -> {
                val langCode = target as String?
                try {
                    // Without a language, the current one is remembered and English is applied
                    if (langCode == null) {
                        val current = LanguageUtils.getSavedLanguage(context)
                        // Mode 0 is MODE_PRIVATE. Both branches use the same preference file, so
                        // the previous-language key is overwritten or cleared in one place.
                        val prefs2 = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), 0)
                        val editor = prefs2.edit()
                        editor.putString("Previous_Language_Saved", current)
                        editor.apply()
                        LanguageUtils.setAppLanguage(context, "en")
                    } else {
                        val prefs3 = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), 0)
                        val editor2 = prefs3.edit()
                        editor2.putString("Previous_Language_Saved", null)
                        editor2.apply()
                        LanguageUtils.setAppLanguage(context, langCode)
                    }
                    val act = context as Activity
                    try {
                        // finishAffinity clears this activity and those below it that share its
                        // affinity, so the app continues from the new MainActivity. A failure here
                        // is caught on its own, while a failed cast or preference error falls to
                        // the outer catch.
                        act.startActivity(Intent(act, MainActivity::class.java))
                        act.finishAffinity()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                }
            }
        }
    }
}
