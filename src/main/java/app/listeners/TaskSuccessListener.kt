package app.listeners

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Success callback that hands the result to a function, or for the last kind completes a
 * task source with the result map.
 */
class TaskSuccessListener(val target: Any, val kind: Int) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kinds 0 to 6 need a one-argument function as target. Any other kind needs a
            // TaskCompletionSource and a Map or null result, or the cast throws.
            0, 1, 2, 3, 4, 5, 6 -> (target as (Any?) -> Any?).invoke(result)
            else -> (target as TaskCompletionSource<Map<*, *>?>).setResult(result as Map<*, *>?)
        }
    }
}
