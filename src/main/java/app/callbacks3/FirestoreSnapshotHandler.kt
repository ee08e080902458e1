/*
 * Listens to Firestore document snapshots and copies the document into one of three view models,
 * picked by selector. Selector 0 publishes a classroom's fee, 1 a teacher profile, and any other
 * value a live class plus a whiteboard navigation flag. target must be the view model type that
 * its selector casts to, or the first event throws ClassCastException.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import app.model3.ClassroomData
import app.model3.TeacherProfile
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import com.midavel.theteachingapp.viewmodels.SharedApplicationViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import liveclass.LiveClass

class FirestoreSnapshotHandler(
    val target: ViewModel,
    val selector: Int
) : EventListener<Any?> {
    override fun onEvent(snapshot: Any?, er: FirebaseFirestoreException?) {
    when (selector) {
        // An error gives the failure marker, a missing document gives null, and an existing one
        // gives its fees, which is null if the conversion returns null.
        0 -> { val viewModel = (target as PaymentViewModel).currentClassroomFee
            val selectedClassSnapshot = snapshot as DocumentSnapshot?
            if (er != null) {
                // -9.9f marks a failed load
                viewModel.value = -9.9f;
            } else if (selectedClassSnapshot != null && selectedClassSnapshot.exists()) {
                viewModel.value = selectedClassSnapshot.toObject(ClassroomData::class.java)?.fees
            } else {
                viewModel.value = null;
            }
        }
        1 -> { val viewModel = (target as PricingViewModel).teacherObject
            val aux = snapshot as DocumentSnapshot?
            if (er != null) {
                viewModel.value = null
            } else if (aux != null && aux.exists()) {
                val teacher = aux.toObject(TeacherProfile::class.java)

                // If the document converts to null, the previous teacher is kept rather than
                // cleared.
                teacher?.let {
                    viewModel.value = teacher
                }
            } else {
                viewModel.value = null
            }
        }
        else -> { val viewModel = target as SharedApplicationViewModel
            val aux = snapshot as DocumentSnapshot?
            if (er == null && aux != null && aux.exists()) {
                aux.toObject(LiveClass::class.java)?.let {
                    viewModel.sharedLiveData.value = it
                    // The flag is written only when it changes, so observers are not triggered on
                    // every snapshot; a null whiteboardStatus leaves it untouched.
                    if (it.whiteboardStatus == true && viewModel.navigateToWhiteboard.value != true) {
                        viewModel.navigateToWhiteboard.value = true
                    } else if (it.whiteboardStatus == false && viewModel.navigateToWhiteboard.value != false) {
                        viewModel.navigateToWhiteboard.value = false
                    }
                }
            }
        }
    }
}
}
