/*
 * Forwards a task's success result unchanged to callback.invoke. caseIndex only chooses among when
 * branches that all make that same call, so every index behaves identically, including
 * out-of-range ones handled by else.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

/** Success listeners that pass the task result on to a callback. */
class FunctionSuccessListener(
    val callback: ResultCallback, val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        when (caseIndex) {
            0, 1, 2 -> callback.invoke(o)
            3, 4 -> callback.invoke(o)
            5, 6 -> callback.invoke(o)
            7 -> callback.invoke(o)
            8 -> callback.invoke(o)
            9 -> callback.invoke(o)
            10 -> callback.invoke(o)
            11 -> callback.invoke(o)
            12 -> callback.invoke(o)
            else -> callback.invoke(o)
        }
    }
}
