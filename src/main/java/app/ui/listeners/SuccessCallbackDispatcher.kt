/*
 * Sends a Play Services task success result on to a target chosen by kind. Kinds 0 to 2 call it as
 * a ResultCallback, and any other kind treats it as a SuccessTask.
 */
package app.ui.listeners

import app.tasks.SuccessTask

import callbacks.ResultCallback

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackDispatcher(val target: Any, val kind: Int) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> (target as ResultCallback)(result)
            1 -> (target as ResultCallback)(result)
            2 -> (target as ResultCallback)(result)
            else -> (target as SuccessTask<Any?>).also { t ->
                t.onSuccess(result)
                // complete() runs only after onSuccess has handled the result.
                t.complete()
            }
        }
    }
}
