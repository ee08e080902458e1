/*
 * Adapts a task success callback to a ResultCallback: onSuccess hands the task result unchanged to
 * callback.invoke. caseIndex picks a when branch, but every branch, including else, makes that
 * same call.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

/** Success listeners that pass the task result on to a callback. */
class ActionSuccessListener(
    val callback: ResultCallback, val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        // Any caseIndex, even a negative one or one above 14, falls through to else, so the result
        // is forwarded in every case.
        when (caseIndex) {
            0 -> {
                callback.invoke(o)
            }
            1, 2, 3, 4, 5, 6 -> {
                callback.invoke(o)
            }
            7 -> {
                callback.invoke(o)
            }
            8 -> {
                callback.invoke(o)
            }
            9, 10 -> {
                callback.invoke(o)
            }
            11, 12 -> {
                callback.invoke(o)
            }
            13 -> {
                callback.invoke(o)
            }
            14 -> {
                callback.invoke(o)
            }
            else -> {
                callback.invoke(o)
            }
        }
    }
}
