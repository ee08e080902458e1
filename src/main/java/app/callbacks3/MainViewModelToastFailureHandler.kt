/*
 * Handles failed tasks on the main view model by selector: 0 nulls the teacher join response, 1
 * sets teacherUpdatedAfterPremium to false, 2 and 3 show delete-failure toasts, and any other
 * value shows an update-failure toast using the view model's application context.
 */
package app.callbacks3

import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener

class MainViewModelToastFailureHandler(
    val viewModel: MainViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.joinClassroomResponseTeacher.value = null }
        1 -> { viewModel.teacherUpdatedAfterPremium.value = false }
        2 -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "Assignment Deleted Failed.", Toast.LENGTH_SHORT).show() }
        3 -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "Test Deleted Failed.", Toast.LENGTH_SHORT).show() }
        else -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "update Failed.", Toast.LENGTH_SHORT).show() }
    }
}
}
