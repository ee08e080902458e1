/*
 * Reports a failed task to the view model chosen by kind: kind 0 sets assignmentCreated to false,
 * and any other kind sets classroomRequestedRejected to null, casting the owner to match.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.google.android.gms.tasks.OnFailureListener

class ViewModelFailureListener2(
    private val owner: ViewModel, private val kind: Int
) : OnFailureListener {

    override fun onFailure(e: java.lang.Exception) {
        when (kind) {
            0 -> (owner as AssignmentViewModel).assignmentCreated.value = false
            else -> (owner as BaseHomeViewModel).classroomRequestedRejected.value = null
        }
    }
}
