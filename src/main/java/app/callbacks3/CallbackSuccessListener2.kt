package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

/** Success listeners that pass the task result on to a callback. */
class CallbackSuccessListener2(
    val callback: ResultCallback, val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        // All indices, unknown ones included, pass the result straight to callback, including a
        // null result.
        when (caseIndex) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> callback.invoke(o)
            11 -> callback.invoke(o)
            12, 13 -> callback.invoke(o)
            14 -> callback.invoke(o)
            else -> callback.invoke(o)
        }
    }
}
