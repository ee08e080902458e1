/*
 * Maps a failed task to a failure value on one of several view models, where the branch number
 * decides both the target field and the view model type the stored ViewModel is cast to.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.OnFailureListener

class HomeViewModelFailureListener(private val viewModel: ViewModel, private val branch: Int) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        // The casts are unchecked, so a view model of the wrong type for its branch throws
        // ClassCastException inside the failure callback.
        when (branch) {
            0 -> (viewModel as BaseHomeViewModel).teacherListResponse.value = false
            // Chat initiation failure is signalled with an empty string rather than false.
            1 -> (viewModel as FindTeacherViewModel).chatInitiateResponse.value = ""
            2 -> (viewModel as MainViewModel).joinClassroomResponse.value = false
            else -> (viewModel as PricingViewModel).pricingFeedback.value = false
        }
    }
}
