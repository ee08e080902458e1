package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.c_2

class BaseMiscCompleteListener(val viewModel: BaseMiscViewModel) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // The result is cast to c_2; deletion is allowed only when a() returns zero or less.
            val snapshot = task.result as c_2
            val size = snapshot.a()
            viewModel.allowAccountDelete.value = size <= 0L
        } else {
            // A failed task sets the flag to true as well.
            viewModel.allowAccountDelete.value = true
        }
    }
}
