/*
 * Shared failure handler that resets state on one of several view models, chosen by the action
 * code. The viewModel passed in must be the type that its code expects, or the cast throws
 * ClassCastException. Codes 0 to 4 each reset one field to false or null. Any other code is
 * treated as a payment failure.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.google.android.gms.tasks.OnFailureListener

class ModelFailureListener(val viewModel: ViewModel, val action: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (action) {
            0 -> (viewModel as BaseMiscViewModel)
                .feedbackSend.value = false

            1 -> (viewModel as DemoAssignViewModel)
                .assignDemoAssignmentLazy.value.value = false

            2 -> (viewModel as DemoClassViewModel)
                .settingStudentDemoClass.value = null

            3 -> (viewModel as FindStudentViewModel)
                .proposalActionResponse.value = false

            4 -> (viewModel as FindTeacherViewModel)
                .teachersList.value = null

            else -> {
                // Every code outside 0 to 4, negatives included, ends up here and clears both the
                // linked-account flag and the stored linked-account record.
                val payment = viewModel as PaymentViewModel
                payment.linkedAccountResponseBoolean.value = false
                payment.linkedAccountFirestore.value = null
            }
        }
    }
}
