/*
 * Runnable that finishes and removes the lock screen activity's task unless JitsiActivity reports
 * an active session.
 */
package app.runtime

import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity

class DispatchCallback(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Throws ClassCastException when target is not a LockScreenActivity.
        val lockScreenActivity = target as LockScreenActivity
        val isJoinWithWaitTrueRunning = JitsiActivity.isSessionActive
        if (!isJoinWithWaitTrueRunning) {
            lockScreenActivity.finishAndRemoveTask()
        }
    }

}
