/*
 * Success listener that calls the target as a function with the result for caseIndex 0, 1 or 2.
 * Any other index, including negatives, completes a TaskCompletionSource target, which throws if
 * it was already completed.
 */
package app.callbacks4

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

class TaskResultRouter(
    private val target: Any,
    private val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        when (caseIndex) {
            0 -> {
                (target as (Any?) -> Unit)(it)
            }
            1 -> {
                (target as (Any?) -> Unit)(it)
            }
            2 -> {
                (target as (Any?) -> Unit)(it)
            }
            else -> {
                (target as TaskCompletionSource<Any>).setResult(it)
            }
        }
    }
}
