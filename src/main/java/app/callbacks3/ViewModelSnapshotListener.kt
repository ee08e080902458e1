/*
 * Receives Firestore snapshot events and publishes the mapped result into a LiveData of the
 * supplied ViewModel. caseIndex chooses both the ViewModel subtype and whether the event carries a
 * DocumentSnapshot or a QuerySnapshot. Each branch checks the error first and publishes null when
 * one is present; otherwise it maps the snapshot with toObject. The last branch also updates
 * several MainViewModel fields and the saved preferences before publishing the profile.
 */
package app.callbacks3

import app.listing.Plan
import app.request.PostFormData
import app.request.Proposal
import app.model3.UserProfile
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

import java.util.ArrayList

/** Snapshot listeners that publish Firestore results to ViewModel live data. */
class ViewModelSnapshotListener(
    val viewModel: androidx.lifecycle.ViewModel, val caseIndex: Int
) : EventListener<Any?> {
    override fun onEvent(o: Any?, e: FirebaseFirestoreException?) {
        // The ViewModel and the payload are cast per branch, so caseIndex must match how the
        // listener was registered. Indices 0, 2 and any index above 2 expect a document listener;
        // index 1 expects a query listener.
        when (caseIndex) {
            0 -> { // DemoClass
                val viewModel = viewModel as DemoClassViewModel
                val snapshot = o as DocumentSnapshot?
                val liveData = viewModel.educateLearningInfoObject
                if (e != null) liveData.value = null
                else if (snapshot != null && snapshot.exists()) {
                    val educateLearningInfo = snapshot.toObject(Plan::class.java)
                    // If toObject yields null for an existing document, the let is skipped and
                    // liveData keeps its previous value rather than becoming null. Branches 2 and
                    // 3 behave the same way.
                    educateLearningInfo?.let {
                        liveData.value = it
                    }
                }
                else liveData.value = null
            }
            1 -> { // FindStudent
                val viewModel = viewModel as FindStudentViewModel
                val querySnapshot = o as QuerySnapshot?
                val liveData = viewModel.proposalList
                if (e != null) liveData.value = null
                else {
                    // Without an error, this branch always publishes a list and never null. An
                    // absent or empty result gives an empty list, and documents that map to null
                    // are left out, so three documents with one unmappable give a list of two.
                    val listener = ArrayList<Proposal>()
                    if (querySnapshot != null && !querySnapshot.isEmpty) {
                        for (documentSnapshot in querySnapshot.documents) {
                            documentSnapshot.toObject(Proposal::class.java)?.let {
                                listener.add(it)
                            }
                        }
                        liveData.value = listener
                    } else liveData.value = listener
                }
            }
            2 -> { // FindTeacher
                val viewModel = viewModel as FindTeacherViewModel
                val snapshot = o as DocumentSnapshot?
                val liveData = viewModel.postCreationLiveData
                if (e != null) liveData.value = null
                else if (snapshot != null && snapshot.exists()) {
                    snapshot.toObject(PostFormData::class.java)?.let {
                        liveData.value = it
                    }
                }
                else liveData.value = null
            }
            else -> { // MainViewModel
                val vm = viewModel as MainViewModel
                val snapshot = o as DocumentSnapshot?
                val liveData = vm.studentObject
                if (e != null) liveData.value = null
                else if (snapshot != null && snapshot.exists()) {
                    snapshot.toObject(UserProfile::class.java)?.let {
                        vm.student = it
                        // pendingJoinCode comes from currentClassroomID when that is set,
                        // otherwise from currentClassroom's id; if both are null, it keeps
                        // whatever it held before.
                        if (it.currentClassroomID == null) {
                            it.currentClassroom?.let { classroom -> vm.pendingJoinCode = classroom.id }
                        }
                        else {
                            vm.pendingJoinCode = it.currentClassroomID
                        }
                        // Every loaded classroom whose id equals pendingJoinCode is passed to
                        // saveCurrentClassroom; nothing happens when classroomMembers is null or
                        // has no match.
                        vm.classroomMembers?.forEach { classroom ->
                            if (classroom.id == vm.pendingJoinCode) vm.saveCurrentClassroom(
                                classroom
                            )
                        }
                        vm.classroomIds = it.classroomIds
                        SharedPreferenceHelper.saveUser(
                            vm.getApplication(),
                            it,
                            AppUser.IS_STUDENT
                        )
                        // Published last, so observers reacting to studentObject find student,
                        // pendingJoinCode, classroomIds and the saved preferences already updated.
                        liveData.value = it
                    }
                }
                else liveData.value = null
            }
        }
    }
}
