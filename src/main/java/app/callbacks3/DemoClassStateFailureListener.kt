/*
 * Reacts to a failed task by writing one demo-class LiveData flag chosen by caseIndex; the
 * exception itself is never read.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners that update demo-class state. */
class DemoClassStateFailureListener(
    val viewModel: DemoClassViewModel, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Only 0 targets teacherSetActiveDemoClass; every other index, negatives included, goes to
        // profileUpdated.
        when (caseIndex) {
            0 -> viewModel.teacherSetActiveDemoClass.value = false
            else -> viewModel.profileUpdated.value = true
        }
    }
}
