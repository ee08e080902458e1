/*
 * Task failure handler that sets assignmentSubmitted to false on the assignment view model; both
 * branches of the action switch do the same, and the exception is not read.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.google.android.gms.tasks.OnFailureListener

class AssignmentFailureListener(
    val viewModel: AssignmentViewModel,
    val action: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (action) {
            0 ->
                viewModel.assignmentSubmitted.value = false

            else -> viewModel.assignmentSubmitted.value = false
        }
    }
}
