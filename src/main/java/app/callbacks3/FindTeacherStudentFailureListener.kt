/*
 * Reports a failed task to the shared find teacher/student view model by setting a response flag
 * to false or clearing studentObject, as picked by branch.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.google.android.gms.tasks.OnFailureListener

class FindTeacherStudentFailureListener(
    private val viewModel: BaseFindTeacherStudent,
    private val branch: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Branch 0 and any unmatched branch both set applyRemoveResponse to false, so only
        // branches 1 and 2 act differently.
        when (branch) {
            0 -> viewModel.applyRemoveResponse.value = false
            1 -> viewModel.studentObject.value = null
            2 -> viewModel.applyResponse.value = false
            else -> viewModel.applyRemoveResponse.value = false
        }
    }
}
