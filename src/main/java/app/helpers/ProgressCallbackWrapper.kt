/*
 * Adapts a Firebase Storage upload progress listener to a ResultCallback, passing every progress
 * snapshot straight through.
 */
package app.helpers

import callbacks.ResultCallback
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

class ProgressCallbackWrapper(private val callback: ResultCallback) : OnProgressListener<UploadTask.TaskSnapshot> {
    /**
     * Forwards the snapshot to the callback unchanged.
     */
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        callback.invoke(snapshot)
    }
}
