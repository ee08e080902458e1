/*
 * Reports a failed task to one of three view models chosen by branch, casting the stored ViewModel
 * to the type that branch expects.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.google.android.gms.tasks.OnFailureListener
import androidx.lifecycle.ViewModel

class PaymentViewModelFailureListener(
    private val viewModel: ViewModel,
    private val branch: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (branch) {
            0 -> (viewModel as BaseHomeViewModel).teacherListResponse.value = false
            1 -> {
                val it = viewModel as PaymentViewModel
                // postValue hands the values to the main thread later, unlike the direct value
                // assignments in the other branches.
                it.fireStoreOrder.postValue(null)
                it.orderCreatedFirestore.postValue(false)
            }
            else -> (viewModel as SplashLevelViewModel).teacherObject.value = null
        }
    }
}
