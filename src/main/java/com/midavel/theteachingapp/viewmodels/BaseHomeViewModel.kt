/*
 * Loads a classroom's students and teachers from Firestore and carries out an institute accepting
 * or rejecting a teacher's request to join a classroom. Students arrive through a live snapshot
 * listener that replaces pendingList and then sets studentListResponse to true. Teachers come from
 * one-shot queries that rebuild teachers before teacherListResponse is set. Accept and reject each
 * update the Classrooms document first and, only after that succeeds, the Teachers document, then
 * publish the teacher id on classroomRequestedAccepted or classroomRequestedRejected.
 */
package com.midavel.theteachingapp.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import app.model3.TeacherProfile
import app.callbacks3.BaseHomeFailureHandler

class BaseHomeViewModel: ViewModel() {
    private val TAG = "BaseHomeViewModel"

    val firestore: FirebaseFirestore
    init {
        firestore = FirebaseFirestore.getInstance()
    }

    private var studentsListener: ListenerRegistration? = null
    val studentListResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    fun fetchStudents(classroomId: String) {
        // Dropping the previous registration keeps a switch of classroom from leaving two
        // listeners writing pendingList.
        studentsListener?.remove()
        studentsListener = firestore.collection("Students").whereArrayContains("classroomIds", classroomId).addSnapshotListener { value, error ->
            Log.d(TAG, "fetchStudents: ${value?.size()}")
            // A null snapshot, as on a listener error, leaves pendingList and studentListResponse
            // unchanged.
            value?.let {
                pendingList = ArrayList(it.documents.mapNotNull { doc -> doc.toObject(app.model3.UserProfile::class.java) }) // the list the tab shows (updateStudentList)
                studentListResponse.value = true
            }
        }
    }

    var teachers: MutableList<TeacherProfile>? = null
    val teacherListResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * excepType is matched against Firestore document ids, and pendingRequests decides whether
     * teachers awaiting approval are appended after the members.
     */
    fun fetchTeachers(classroomId: String, excepType: String?, pendingRequests: Boolean) {
        firestore.collection("Teachers").whereArrayContains("classroomIds", classroomId).get()
            .addOnSuccessListener { result ->
                teachers = ArrayList()
                // For example, three member documents with one id equal to excepType plus two
                // pending documents give four entries, and teacherListResponse is set once, after
                // both queries.
                for (data in result) {
                    // add every teacher except the one whose id is excepType
                    if (data.id != excepType) teachers?.add(data.toObject(TeacherProfile::class.java))
                }
                if (pendingRequests) {
                    firestore.collection("Teachers").whereArrayContains("pendingClassroomIds", classroomId)
                        .get()
                        .addOnSuccessListener { resultPending ->
                            for (resultPending in resultPending) {
                                // Pending teachers are appended without the excepType check.
                                teachers?.add(resultPending.toObject(TeacherProfile::class.java))
                            }
                            // If the pending query fails, teacherListResponse is never set and
                            // teachers keeps only the members.
                            teacherListResponse.value = true
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "fetchTeachers: $exception")
                        }
                } else {
                    teacherListResponse.value = true
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "fetchTeachers: $exception")
            }
    }

    /**
     * fetchStudents fills this with the classroom's student profiles.
     */
    var pendingList: ArrayList<Any>? = null

    private val joinClassroomCodeResponse: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    val classroomRequestedRejected: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val classroomRequestedAccepted: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun instituteAcceptRequest(classroomId: String, teacherId: String) {
        val classroomUpdates = HashMap<String, Any>()
        // Removing from the pending array and adding to the members array in one update moves the
        // teacher in a single write, and arrayUnion adds no duplicate if the id is already there.
        classroomUpdates["pendingTeacherIds"] = FieldValue.arrayRemove(teacherId)
        classroomUpdates["teacherIds"] = FieldValue.arrayUnion(teacherId)
        firestore.collection("Classrooms").document(classroomId)
            .update(classroomUpdates)
            .addOnSuccessListener {
                // The teacher document is changed only after the classroom update succeeds, so a
                // failure here leaves the classroom updated while the teacher still lists it as
                // pending.
                val teacherUpdates = HashMap<String, Any>()
                teacherUpdates["pendingClassroomIds"] = FieldValue.arrayRemove(classroomId)
                teacherUpdates["classroomIds"] = FieldValue.arrayUnion(classroomId)
                firestore.collection("Teachers").document(teacherId).update(teacherUpdates)
                    .addOnSuccessListener {
                        classroomRequestedAccepted.value = teacherId
                    }
                    .addOnFailureListener(BaseHomeFailureHandler(this, 1))
            }
            .addOnFailureListener(BaseHomeFailureHandler(this, 1))
    }
    fun instituteRejectRequest(classroomId: String, teacherId: String) {
        val classroomUpdates = HashMap<String, Any>()
        classroomUpdates["pendingTeacherIds"] = FieldValue.arrayRemove(teacherId)
        firestore.collection("Classrooms").document(classroomId).update(classroomUpdates)
            .addOnSuccessListener {
                val teacherUpdates = HashMap<String, Any>()
                teacherUpdates["pendingClassroomIds"] = FieldValue.arrayRemove(classroomId)
                // The classroom id moves from pending to rejected on the teacher, while the
                // classroom only drops the pending id.
                teacherUpdates["rejectedClassroomIds"] = FieldValue.arrayUnion(classroomId)
                firestore.collection("Teachers").document(teacherId).update(teacherUpdates)
                    .addOnSuccessListener {
                        classroomRequestedRejected.value = teacherId
                    }
                    .addOnFailureListener(BaseHomeFailureHandler(this, 0))
            }
            .addOnFailureListener(BaseHomeFailureHandler(this, 0))
    }

    override fun onCleared() {
        // Removing the listener stops Firestore callbacks from touching this ViewModel's LiveData
        // after it is cleared.
        studentsListener?.remove()
        studentsListener = null
        super.onCleared()
    }
}
