/*
 * On task failure, clears one list in the EducateSelectionViewModel to null and ignores the
 * exception.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.google.android.gms.tasks.OnFailureListener

class EducateSelectionResetFailureListener(
    val educateSelection: EducateSelectionViewModel, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Index 0 clears mediumList; any other value, including negatives, clears subjectList.
        when (caseIndex) {
            0 -> educateSelection.mediumList.value = null
            else -> educateSelection.subjectList.value = null
        }
    }
}
