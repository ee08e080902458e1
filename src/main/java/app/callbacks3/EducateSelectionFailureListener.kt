/*
 * On task failure, sets one field of the given EducateSelectionViewModel picked by caseIndex and
 * does nothing else. The exception is ignored, so the caller chooses the effect purely by the
 * index it passes.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.google.android.gms.tasks.OnFailureListener

class EducateSelectionFailureListener(
    val educateSelection: EducateSelectionViewModel, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Index 0 writes updateStudent. Any other index clears curriculumList to null.
        when (caseIndex) {
            0 -> educateSelection.updateStudent.value = true
            else -> educateSelection.curriculumList.value = null
        }
    }
}
