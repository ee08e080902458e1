/*
 * Routes task failures to one of five view model types chosen by selector and writes a failure
 * value there: null for accepted requests and for the evaluated assignment, false for submit
 * responses, and false plus null for the linked account. viewModel must match its selector's cast.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.midavel.theteachingapp.viewmodels.PollViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.google.android.gms.tasks.OnFailureListener

class ViewModelFailureHandler(
    val viewModel: ViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { (viewModel as BaseHomeViewModel).classroomRequestedAccepted.value = null }
        1 -> { (viewModel as AssignmentViewModel).evaluatedAssignment.value= null }
        2 -> { (viewModel as PaymentViewModel).linkedAccountResponseBoolean.postValue(false)
               // The cast on the line above smart-casts viewModel to PaymentViewModel, so no
               // second cast is needed here.
               viewModel.linkedAccountFirestore.postValue(null)
        }
        3 -> { (viewModel as PollViewModel).submitResponse.value = false }
        else -> { (viewModel as SplashLevelViewModel).submitResponse.value = false }
    }
}
}
