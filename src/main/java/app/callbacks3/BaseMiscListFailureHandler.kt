/*
 * Handles a failed task for the misc view model: selector 0 sets profileUpdated to true, and any
 * other value publishes a list that holds only the pending live class, or nothing if none is set.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.android.gms.tasks.OnFailureListener
import liveclass.LiveClass

class BaseMiscListFailureHandler(
    val viewModel: BaseMiscViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.profileUpdated.value = true }
        else -> { val data: MutableList<LiveClass>  = mutableListOf()
            // keep the pending live class in the list even when loading failed
            if(viewModel.pendingLiveClass != null )
            {
                data.add(0,viewModel.pendingLiveClass!!)
                // Clearing the pending entry after adding it keeps a later failure from inserting
                // it again.
                viewModel.pendingLiveClass = null

            }
            viewModel.liveClassList.value = ArrayList(data)

        }
    }
}
}
