/*
 * Turns a failed task into false flags on the shared find teacher/student view model, with one
 * flag per branch.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.google.android.gms.tasks.OnFailureListener

class TeacherStudentFailureListener2(
    private val viewModel: BaseFindTeacherStudent,
    private val branch: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (branch) {
            0 -> viewModel.applyResponse.value = false
            1 -> {
                viewModel.proposalSend.value = false
            }
            2 -> {
                viewModel.reportPostResponse.value = false
            }
            else -> {
                viewModel.reportStudentResponse.value = false
                viewModel.reportTeacherResponse.value = false
            }
        }
    }
}
