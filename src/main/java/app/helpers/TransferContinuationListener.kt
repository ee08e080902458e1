/*
 * Bridges an S3 TransferUtility transfer to a coroutine by completing a CompletableDeferred. It
 * gives true when the transfer completes and false when it fails or reports an error.
 */
package app.helpers

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import kotlinx.coroutines.CompletableDeferred

class TransferContinuationListener(
    private val continuation: CompletableDeferred<Boolean>
) : TransferListener {
    override fun onStateChanged(id: Int, state: TransferState) {
        // Other states leave the deferred pending; since completions after the first are ignored,
        // an error followed by FAILED still yields a single false.
        if (state == TransferState.COMPLETED) {
            continuation.complete(true)
        } else if (state == TransferState.FAILED) {
            continuation.complete(false)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Progress is not reported here
    }

    override fun onError(id: Int, ex: java.lang.Exception) {
        continuation.complete(false)
    }
}
