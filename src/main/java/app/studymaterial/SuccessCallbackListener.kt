/*
 * Adapts a Kotlin lambda to a task success listener and passes the result through unchanged.
 */
package app.studymaterial

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
