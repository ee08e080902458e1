/*
 * Swallows a task failure: the exception is neither logged nor rethrown.
 */
package app.test

import com.google.android.gms.tasks.OnFailureListener

class EmptyFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {}
}
