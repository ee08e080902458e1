/*
 * Completion listener whose behavior depends on mode. Modes 0 and 1 restart at MainActivity and
 * finish the activity stack whatever the task's outcome. Any other mode treats a successful result
 * as a messaging token, saves it in the app's preferences and passes it to FcmTokenUploader.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.notification.FcmTokenUploader
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener<T>(
    val context: Context,
    val mode: Int
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (mode) {
            0 -> {
                (context as Activity).startActivity(Intent(context, MainActivity::class.java))
                // The restart paths expect the context to be an Activity and never check whether
                // the task succeeded.
                context.finishAffinity()
            }

            1 -> {
                (context as Activity).startActivity(Intent(context, MainActivity::class.java))
                context.finishAffinity()
            }

            else -> {
                // In token mode a failed task is ignored, so nothing is saved or uploaded.
                if (task.isSuccessful) {
                    // The cast expects the task to produce a String.
                    val token = task.result as String
                    val prefs =
                        context.getSharedPreferences(
                            context.getString(R.string.smart_app_shared_pref),
                            Context.MODE_PRIVATE
                        )
                    // Saved under "fcm_token" in the same preferences file that LanguageUtils
                    // uses.
                    prefs.edit().putString("fcm_token", token).apply()
                    FcmTokenUploader.uploadFcmToken(context, token)
                }
            }
        }
    }
}
