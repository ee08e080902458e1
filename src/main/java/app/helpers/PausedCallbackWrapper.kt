/*
 * Lets a ResultCallback serve as a Firebase Storage pause listener, receiving each paused upload's
 * snapshot.
 */
package app.helpers

import callbacks.ResultCallback
import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask

class PausedCallbackWrapper(private val callback: ResultCallback) :
   OnPausedListener<UploadTask.TaskSnapshot> {
    /**
     * Forwards the snapshot to the callback unchanged.
     */
    override fun onPaused(snapshot: UploadTask.TaskSnapshot) {
        callback.invoke(snapshot)
    }
}
