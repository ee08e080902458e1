/*
 * Marks a failed submit: both branches set submitResponse to false and set the shared BooleanRef,
 * so a caller holding the same Ref can see that a failure happened.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref

class MainViewModelFlagFailureHandler(
    val viewModel: MainViewModel,
    val failureHappened: Ref.BooleanRef,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.submitResponse.value = false; failureHappened.element= true; }
        else -> { viewModel.submitResponse.value = false; failureHappened.element= true; }
    }
}
}
