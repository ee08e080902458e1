/*
 * Handles a failed task for one of four view model types picked by branch, casting the stored
 * ViewModel accordingly. Branches 0 to 2 publish an empty string, false or null. Any other branch
 * shows a short toast through the application context instead of changing view model state.
 */
package app.callbacks3

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.android.gms.tasks.OnFailureListener

class ViewModelFailureListener4(private val viewModel: ViewModel, private val branch: Int) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        when (branch) {
            0 -> (this.viewModel as FindTeacherViewModel).chatInitiateResponse.value = ""
            1 -> (this.viewModel as BaseMiscViewModel).accountDeletedStatus.value = false
            2 -> (this.viewModel as SplashLevelViewModel).studentObject.value = null
            else -> Toast.makeText(
                (this.viewModel as StudyMaterialLevelViewModel).getApplication<Application>(),
                "update Failed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
