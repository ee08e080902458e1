/*
 * Reacts to failed classroom tasks on the main view model by selector: 0 sets
 * joinClassroomResponse to false, 2 sets removeStudentResponse to false, 3 sets submitResponse to
 * false, and 1 or any other value only shows a short toast.
 */
package app.callbacks3

import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener

class MainViewModelClassroomFailureHandler(
    val viewModel: MainViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.joinClassroomResponse.value= false }
        1 -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "Classroom Deleted Failed.", Toast.LENGTH_SHORT).show() }
        2 -> { viewModel.removeStudentResponse.value = false }
        3 -> { viewModel.submitResponse.value= false }
        else -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "update Failed.", Toast.LENGTH_SHORT).show() }

    }
}
}
