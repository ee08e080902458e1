package app.callbacks4

import com.google.android.gms.tasks.OnFailureListener

/**
 * For every caseIndex the failure is dropped. Nothing is logged or rethrown.
 */
class FailureLogger(private val caseIndex: Int) : OnFailureListener {
    override fun onFailure(it: Exception) {
        when (caseIndex) {
            0 -> {
                // Nothing to do here
            }
            1 -> {
                // Nothing to do here
            }
            else -> {
            }
        }
    }
}
