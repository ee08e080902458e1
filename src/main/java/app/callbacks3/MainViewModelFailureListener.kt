/*
 * Turns a failed task into false on one MainViewModel flag: branch 0 marks the order update,
 * branch 1 the classroom join, and any other branch the student removal.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener

class MainViewModelFailureListener(
    private val viewModel: MainViewModel,
    private val branch: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (branch) {
            0 -> {
                viewModel.orderFirestoreUpdated.value = false
            }
            1 -> {
                viewModel.joinClassroomResponse.value = false
            }
            else -> {
                viewModel.removeStudentResponse.value = false
            }
        }
    }
}
