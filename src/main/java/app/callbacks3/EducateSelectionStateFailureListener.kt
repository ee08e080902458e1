/*
 * On task failure, sets one field of the given EducateSelectionViewModel picked by caseIndex and
 * does nothing else. The exception is ignored, so the effect depends only on the index the caller
 * passes.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.google.android.gms.tasks.OnFailureListener

class EducateSelectionStateFailureListener(
    val educateSelection: EducateSelectionViewModel, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Index 0 writes updateTeacher. Any other index clears classesList to null.
        when (caseIndex) {
            0 -> educateSelection.updateTeacher.value = true
            else -> educateSelection.classesList.value = null
        }
    }
}
