/*
 * On any failure of the task it listens to, opens MainActivity and finishes every activity in the
 * current task affinity, restarting the app's flow. The 0 branch and every other mode take the
 * same path.
 */
package app.helpers

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.midavel.theteachingapp.MainActivity
import com.google.android.gms.tasks.OnFailureListener

class NavigateOnFailureListener(
    activity: FragmentActivity,
    val mode: Int
) : OnFailureListener {
    /**
     * Kept as a plain Activity, which is all that startActivity and finishAffinity need.
     */
    val activity: Activity = activity
    override fun onFailure(exception: Exception) {
        when (mode) {
            0 -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finishAffinity()
            }
            else -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finishAffinity()
            }
        }
    }
}
