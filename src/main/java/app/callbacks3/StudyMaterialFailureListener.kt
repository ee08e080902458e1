/*
 * Failure handler with three outcomes by action code. 0 drops the pending topicReference and marks
 * the topic submission as failed, 1 marks the material save as failed, and any other code shows a
 * short "update Failed." toast from the Application context.
 */
package app.callbacks3

import android.app.Application
import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.android.gms.tasks.OnFailureListener

class StudyMaterialFailureListener(
    val viewModel: StudyMaterialLevelViewModel,
    val action: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (action == 0) {
            viewModel.topicReference = null
            viewModel.studyMaterialTopicSubmitted.value = false
        }

        else if (action == 1) viewModel.saveMaterialSubmitted.value = false
        else Toast.makeText(viewModel.getApplication<Application>(), "update Failed.",
            Toast.LENGTH_SHORT).show()
    }
}
