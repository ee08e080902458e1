/*
 * Resets misc view-model state by selector when a task fails: 0 nulls the policy data, 1 sets
 * profileUpdated to true, and any other value nulls the live class list.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.android.gms.tasks.OnFailureListener

class BaseMiscFailureHandler(
    val viewModel: BaseMiscViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.policyDataObject.value = null }
        1 -> { viewModel.profileUpdated.value = true }
        else -> { viewModel.liveClassList.value = null }
    }
}
}
