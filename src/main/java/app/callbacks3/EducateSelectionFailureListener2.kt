/*
 * Turns a failed task into a null list on the view model: branch 0 clears mediumList, and any
 * other branch clears boardList.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.google.android.gms.tasks.OnFailureListener

class EducateSelectionFailureListener2(
    private val viewModel: EducateSelectionViewModel,
    private val branch: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (branch) {
            0 -> viewModel.mediumList.value = null
            else -> viewModel.boardList.value = null
        }
    }
}
