package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards the task result to the callback; every branch behaves the same.
 */
class FunctionSuccessListener2(
    private val callback: ResultCallback,
    private val branch: Int,
) : OnSuccessListener<Any> {
    /**
     * The result may be null; it is passed to the callback unchanged.
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
