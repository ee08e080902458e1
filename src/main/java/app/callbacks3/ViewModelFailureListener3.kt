/*
 * Handles a task failure either by showing a short toast or by writing a reset value into one
 * ViewModel field. caseIndex decides both what target must be and what gets written, because
 * target is typed Any and is cast inside each branch.
 */
package app.callbacks3

import android.content.Context
import android.widget.Toast

import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners that reset ViewModel state or show an error toast. */
class ViewModelFailureListener3(
    val target: Any, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // target must match the index: a Context for 0, a BaseMiscViewModel for 1, a
        // DemoAssignViewModel for 2, a FindTeacherViewModel for 3 and a MainViewModel otherwise. A
        // mismatch makes the unchecked cast throw ClassCastException.
        when (caseIndex) {
            0 -> { // generic error toast
                val context = target as Context
                Toast.makeText(
                    context,
                    "Some Error Occurred",
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> { // BaseMiscViewModel
                val vm = target as BaseMiscViewModel
                vm.supportFeatureObject.value = null
            }
            2 -> { // DemoAssignViewModel
                val vm = target as DemoAssignViewModel
                vm.assignDemoPollLazy.value.value = false
            }
            3 -> { // FindTeacherViewModel
                val vm = target as FindTeacherViewModel
                vm.submitResponse.value = false
            }
            else -> { // MainViewModel
                val vm = target as MainViewModel
                vm.submitResponse.value = false
            }
        }
    }
}
