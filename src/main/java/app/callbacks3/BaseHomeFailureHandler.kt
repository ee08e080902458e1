/*
 * Clears one of two classroom-request results when a task fails: selector 0 nulls the rejected
 * result, and any other value nulls the accepted result.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.google.android.gms.tasks.OnFailureListener

class BaseHomeFailureHandler(
    val viewModel: BaseHomeViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.classroomRequestedRejected.value = null }
        else -> { viewModel.classroomRequestedAccepted.value = null }
    }
}
}
