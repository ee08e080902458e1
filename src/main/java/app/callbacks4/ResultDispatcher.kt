/*
 * Success listener for indices 0 through 4 that invokes the target as a one-argument function with
 * the task result. For any other index it completes a TaskCompletionSource target with that
 * result.
 */
package app.callbacks4

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

class ResultDispatcher(
    private val target: Any,
    private val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        // The casts are unchecked, so a target of the wrong type fails only when the task
        // succeeds.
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
            3 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            else -> {
                (target as TaskCompletionSource<Any>).setResult(it)
            }
        }
    }
}
