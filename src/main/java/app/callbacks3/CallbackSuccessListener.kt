/*
 * Forwards a task's success result, which may be null, to the ResultCallback; both branches of the
 * i switch make the same call.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class CallbackSuccessListener(
    val callback: ResultCallback,
    val i: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (i) {
            in 0..15 -> {
                callback(result)
                return
            }

            else -> callback(result)
        }
    }
}
