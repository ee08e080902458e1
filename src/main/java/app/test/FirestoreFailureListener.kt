/*
 * Kind 0 logs the failure with its stack trace at debug level under a one-shot Timber tag; other
 * kinds ignore it.
 */
package app.test

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class FirestoreFailureListener(
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> { 
                Timber.tag("Here")
                Timber.d(e, "Error getting documents: ")
            }
            1 -> { }
            else -> { }
        }
    }
}
