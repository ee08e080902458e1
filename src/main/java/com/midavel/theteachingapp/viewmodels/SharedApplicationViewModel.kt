/*
 * Gives app screens shared access to the logged-in user, the current live class and several
 * LiveData signals. Classroom-scoped calls read the current classroom id from shared preferences
 * and do nothing when it is empty. Live-class writes target the Active_Live_Class document whose
 * id equals the classroom id.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.FirestoreSnapshotHandler
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.FailureRouter
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.FirebaseFirestore
import liveclass.LiveClass

public class SharedApplicationViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Cache for user, filled on first read.
     */
    private var _user: AppUser? = null
    val user: AppUser?
        get() {
            // A null stored user leaves the cache empty, so each access repeats the preferences
            // lookup.
            if (_user == null) {
                _user = SharedPreferenceHelper.getLoggedInUser(getApplication()).second as AppUser?
            }
            return _user
        }

    val db = FirebaseFirestore.getInstance()

    val navigateToWhiteboard: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val sharedLiveData = MutableLiveData<LiveClass>()
    val progressCompletedStatus: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    val openPictureInPicture: MutableLiveData<Any> by lazy { MutableLiveData() }


    fun removeActiveLiveClass() {
        val id = getCurrentClassroomId()
        if (id.isEmpty()) return
        // The returned ListenerRegistration is not kept, so this ViewModel cannot detach the
        // listener later.
        db.collection("Classrooms")
            .document(id)
            .collection("Active_Live_Class")
            .document(id).addSnapshotListener(FirestoreSnapshotHandler(this, 2))
    }

    fun updateWhiteboardStatus(status: Boolean) {
        val id = getCurrentClassroomId()
        if (id.isEmpty()) return
        // update requires the document to exist; a missing live-class document ends in the failure
        // listener.
        db.collection("Classrooms").document(id).collection("Active_Live_Class")
            .document(id)
            .update("whiteboardStatus", status)
            .addOnSuccessListener {

            }.addOnFailureListener(FailureRouter(8))
    }

    /**
     * Returns an empty string when there is no current classroom or its id is null; callers treat
     * "" as "no classroom".
     */
    fun getCurrentClassroomId(): String {
        return SharedPreferenceHelper.getCurrentClassroom(getApplication())?.id ?: ""
    }
}
