/*
 * Turns a Firestore count aggregation into the allowAccountDelete flag on the view model. A
 * successful count of 0 allows deletion, and any positive count blocks it.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.AggregateQuerySnapshot

class BaseMiscCompleteListener(val viewModel: BaseMiscViewModel) : OnCompleteListener<AggregateQuerySnapshot> {
    override fun onComplete(task: Task<AggregateQuerySnapshot>) {
        if (task.isSuccessful) {
            // Deletion is allowed only when the count is zero or less.
            val snapshot = task.result
            val size = snapshot.count
            viewModel.allowAccountDelete.value = size <= 0L
        } else {
            // A failed count query also sets the flag to true, so an error does not block
            // deletion.
            viewModel.allowAccountDelete.value = true
        }
    }
}
