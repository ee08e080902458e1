/*
 * Success listener that hands the task result to its callback. Every caseIndex branch makes the
 * same call, so the index never changes the outcome.
 */
package app.callbacks4

import com.google.android.gms.tasks.OnSuccessListener

class TaskResultListener(
    private val callback: (Any?) -> Unit,
    private val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        when (caseIndex) {
            0 -> {
                callback(it)
            }
            1 -> {
                callback(it)
            }
            else -> {
                callback(it)
            }
        }
    }
}
