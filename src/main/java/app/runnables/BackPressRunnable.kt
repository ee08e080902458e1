/*
 * Runs back-press work for a ComponentActivity. Kind 0 calls the activity's default back handling
 * and tolerates two exceptions, each matched by its exact message. Any other kind calls
 * ComponentActivity.g instead.
 */
package app.runnables

import androidx.activity.ComponentActivity

class BackPressRunnable(private val activity: ComponentActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // Runs the activity's default back handling directly.
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (exception: IllegalStateException) {
                    // Only an IllegalStateException with exactly the post-onSaveInstanceState
                    // message is swallowed, so a back press that arrives after state saving does
                    // nothing. Any other message is rethrown.
                    val message = exception.message
                    if (message.equals("Can not perform this action after onSaveInstanceState")) {
                        // Ignore.
                    } else throw exception
                } catch (exception: NullPointerException) {
                    // Only a NullPointerException whose message names the null
                    // FragmentHostCallback handler is swallowed. Kotlin's equals on a null message
                    // returns false, so an exception with no message is rethrown.
                    val message = exception.message
                    if (message.equals("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        // Ignore.
                    } else throw exception
                }
            }
            else -> {
                ComponentActivity.g(activity)
            }
        }
    }
}
