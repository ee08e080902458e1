package tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this task completes and returns its result.
 *
 * Throws the task's exception if it failed, or a [CancellationException] if it was cancelled.
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun <T> Task<T>.await(): T {
    // fast path
    if (isComplete) {
        // The exception is checked before isCanceled, so a completed task that carries an
        // exception always rethrows it instead of reporting cancellation.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, ContinuationListener(cont))
    }
}
