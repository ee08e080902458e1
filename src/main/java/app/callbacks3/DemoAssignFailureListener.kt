/*
 * Reacts to any failed task by setting the view model's demo study material assignment flag to
 * false; each kind value sets that same flag.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.google.android.gms.tasks.OnFailureListener

class DemoAssignFailureListener(private val model: DemoAssignViewModel, private val kind: Int) : OnFailureListener {

    override fun onFailure(e: java.lang.Exception) {
        when (kind) {
            0 -> model.assignDemoStudyMaterialLazy.value.value = false
            else -> model.assignDemoStudyMaterialLazy.value.value = false
        }
    }
}
