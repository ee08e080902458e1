/*
 * Logs a failed task through Timber when kind is 1; any other kind drops the exception.
 */
package app.listeners

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class TaskFailureListener(val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            1 -> Timber.e(e, "Error getting documents: ")
            // the other callers ignore failures
            else -> {}
        }
    }
}
