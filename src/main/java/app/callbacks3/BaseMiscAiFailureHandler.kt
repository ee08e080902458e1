/*
 * Handles a failed task for the misc view model by selector: 0 ends loading, shows a short toast
 * and posts an empty error message, while any other value marks the callback request as not sent.
 */
package app.callbacks3

import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.android.gms.tasks.OnFailureListener

class BaseMiscAiFailureHandler(
    val viewModel: BaseMiscViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.isLoading.value = false
               Toast.makeText(viewModel.getApplication<android.app.Application>(), "Failed to get AI Questions", Toast.LENGTH_SHORT).show()
               viewModel.errorMessage.postValue("")
        }
        else -> { viewModel.requestCallBackSend.value = false }
    }
}
}
