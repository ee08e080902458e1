/*
 * Failure handler whose action code picks both the target and what to reset. Because viewModel is
 * typed Any, a code paired with the wrong object fails at the cast with ClassCastException. Most
 * codes clear one flag or value on a specific view model. Code 1 instead passes the exception
 * itself to a ResultCallback. Any code below 0 or above 6 falls through to the study-material
 * case.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.android.gms.tasks.OnFailureListener

class ViewModelFailureListener(val viewModel: Any, val action: Int) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        when (action) {
            0 -> (viewModel as BaseMiscViewModel)
                .submitResponse.value = false

            1 -> (viewModel as ResultCallback)(e)

            2 -> (viewModel as DemoAssignViewModel)
                .assignDemoTestLazy.value.value = false

            3 -> (viewModel as DemoClassViewModel)
                .settingStudentDemoClass.value = null

            4 -> (viewModel as MainViewModel)
                .joinClassroomResponseTeacher.value = false

            5 -> (viewModel as PaymentViewModel)
                .feesUpdated.value = false

            // Uses postValue, so both updates are queued to the main thread rather than applied at
            // once; the order is reset to null first, then order creation is marked false.
            6 -> (viewModel as PricingViewModel)
                .fireStoreOrder.postValue(null)
                .also { viewModel.orderCreatedFirestore.postValue(false) }

            else -> (viewModel as StudyMaterialLevelViewModel)
                .studyMaterialSubmitted.value = false
        }
    }
}
