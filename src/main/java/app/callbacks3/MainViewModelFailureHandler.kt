/*
 * Reacts to failed tasks on the main view model by selector: 0 posts null access info, 1 and any
 * value above 2 show a short toast, and 2 clears the category list and logs the exception.
 */
package app.callbacks3

import android.util.Log
import android.widget.Toast
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener

class MainViewModelFailureHandler(
    val viewModel: MainViewModel,
    val selector: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
    when (selector) {
        0 -> { viewModel.studentClassroomAccessInfo.postValue(null) }
        1 -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "Poll Deleted Failed.", Toast.LENGTH_SHORT).show() }
        2 -> { viewModel.mainCategoryList.value = null; Log.d("Here", "Error getting documents: ", e) }
        else -> { Toast.makeText(viewModel.getApplication<android.app.Application>(), "update Failed.", Toast.LENGTH_SHORT).show() }
    }
}
}
