/*
 * Failure handler for study-material work. Action 0 sets studyMaterialSubmitted to false. Any
 * other action shows a short "Deleted Failed." toast, using the view model's Application as the
 * context.
 */
package app.callbacks3

import android.app.Application
import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.android.gms.tasks.OnFailureListener

class StudyMaterialDeleteFailureListener(
    val viewModel: StudyMaterialLevelViewModel,
    val action: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (action == 0) viewModel.studyMaterialSubmitted.value = false
        else Toast.makeText(viewModel.getApplication<Application>(), "Deleted Failed.",
            Toast.LENGTH_SHORT).show()
    }
}
