/*
 * Runs one of several small operations picked by kind, casting the three untyped constructor
 * arguments to what that operation needs, so a wrong pairing fails with ClassCastException only
 * inside run. Operations forward an event to a listener, hand a wrapped task to a dispatcher's
 * executor, or wake a waiter through a shared lock, flag and condition.
 */
package dispatch2

import app.dispatch3.TaskDispatcher
import app.dispatch2.Dispatcher
import app.dispatch2.IncrementalTask
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import callbacks.CallbackHost
import com.google.android.exoplayer2.source.j_2
import media.LoadEventData
import kotlin.jvm.internal.Ref
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class DispatchRunnable(

    private val kind: Int,

    private val first: Any?,
    private val second: Any?,
    private val third: Any?

) : Runnable {

    private fun handleDrmSessionManagerError(first: DrmSessionEventListener.EventDispatcher, second: DrmSessionEventListener, third: Exception) {
        second.onDrmSessionManagerError(first.windowIndex, first.mediaPeriodId, third)
    }

    private fun handleMediaSourceEvent(first: j_2.a_2, second: j_2, third: LoadEventData) {
        second.W(first.a, first.b, third)
    }

    private fun handleIncrementalTask(first: Dispatcher, second: Runnable, third: IncrementalTask.Listener) {
        val runnable = TaskDispatcher(20, second, third)

        first.executor.execute(runnable)
    }

    private fun handleDispatchEventTask(first: ReentrantLock, second: Ref.BooleanRef, third: Condition) {
        // Condition.signal requires the lock held, and setting the flag under it keeps a waiter
        // that checks the flag from missing the wakeup.
        first.lock()

        try {
            // Only the first run signals; later runs find the flag set and do nothing.
            if (!second.element) {
                second.element = true

                third.signal()
            }
        } finally {
            first.unlock()
        }
    }

    /**
     * Every kind other than 0 to 3, negatives included, falls to the lock-and-signal case.
     */
    override fun run() {
        when (kind) {
            0 -> handleDrmSessionManagerError(first as DrmSessionEventListener.EventDispatcher, second as DrmSessionEventListener, third as Exception)
            1 -> handleMediaSourceEvent(first as j_2.a_2, second as j_2, third as LoadEventData)
            2 -> handleIncrementalTask(first as Dispatcher, second as Runnable, third as IncrementalTask.Listener)
            3 -> {
                first as CallbackHost.Callback
                throw NullPointerException()
            }
            else -> handleDispatchEventTask(first as ReentrantLock, second as Ref.BooleanRef, third as Condition)
        }
    }
}
