package app.callbacks3

import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.google.android.gms.tasks.OnFailureListener

/** Failure listener that reports a failed update only when the flag is set. */
class DemoClassFlagFailureListener(
    val flag: Boolean, val viewModel: DemoClassViewModel
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // With flag false the failure is ignored, and queueAdditionUpdated keeps its previous
        // value.
        if (flag) viewModel.queueAdditionUpdated.value = false
    }
}
