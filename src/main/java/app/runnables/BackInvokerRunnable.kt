/*
 * Wraps the call that hands [dispatcher] to the activity's addObserverForBackInvoker, so the
 * registration happens only when this runnable is run.
 */
package app.runnables

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

class BackInvokerRunnable(private val activity: ComponentActivity, private val dispatcher: OnBackPressedDispatcher) : Runnable {
    override fun run() {
        activity.addObserverForBackInvoker(dispatcher)
    }
}
