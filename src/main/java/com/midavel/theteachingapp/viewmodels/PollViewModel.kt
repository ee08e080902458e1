/*
 * Reads and writes the Poll subcollection of the current classroom in Firestore. observePolls
 * keeps one live listener and holds its registration so it can be swapped or removed in onCleared.
 * createPoll and savePoll add a poll document and report through submitResponse, and
 * updateOptionCount records one student's vote. Every path is built from classroom, so classroom
 * must be set before any of these calls.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import app.callbacks3.QueryResultListener
import app.model3.ClassroomData
import app.poll.PollQuestion

class PollViewModel: ViewModel() {
    val firestore = FirebaseFirestore.getInstance()
    var classroom: ClassroomData? = null
    private var pollsRegistration: ListenerRegistration? = null
    val pollsList by lazy {
        MutableLiveData<List<PollQuestion>?>()
    }
    val submitResponse by lazy {
        MutableLiveData<Boolean>()
    }

    fun getCurrentClassroomId(): String {
        return classroom?.id ?: ""
    }

    /** Keeps [pollsList] in step with the current classroom's polls; a failure posts null. */
    fun observePolls() {
        // Removing the previous registration first means a repeated call, for example after
        // classroom changes, leaves a single listener instead of stacking them.
        pollsRegistration?.remove()
        pollsRegistration = firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Poll")
            .addSnapshotListener(QueryResultListener(this, 3))
    }

    override fun onCleared() {
        pollsRegistration?.remove()
        pollsRegistration = null
        super.onCleared()
    }

    /** Saves [poll]; the returned LiveData turns true once it is stored. */
    fun createPoll(poll: PollQuestion): MutableLiveData<Boolean> {
        // Every call returns the same submitResponse instance, so an observer attached for one
        // poll also sees the results of later saves.
        savePoll(poll)
        return submitResponse
    }

    fun savePoll(poll: PollQuestion) {
        val questionDR = firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Poll")
            .document()
        // document() generates the id on the device without a network call, so the poll can carry
        // its own id inside the stored document.
        poll.id = questionDR.id

        questionDR.set(poll)
            .addOnSuccessListener {
                submitResponse.value = true
            }
            .addOnFailureListener {
                submitResponse.value = false
            }
    }

    fun updateOptionCount(
        selectIndex: Int,
        pollId: String,
        studentId: String,
    ) {
        // The dotted path updates one key of the counterMap map and leaves the other keys alone,
        // and FieldValue.increment adds on the server, so votes cast at the same time are not
        // lost. For selectIndex 2 and studentId s1, counterMap.2 goes up by one, then
        // studentIds.s1 becomes 2.
        val updateCounterMap =
            firestore.collection("Classrooms")
                .document(getCurrentClassroomId())
                .collection("Poll")
                .document(pollId)
                .update(
                    mapOf(
                        Pair(
                            "counterMap.$selectIndex",
                            FieldValue.increment(1)
                        )
                    )
                )

        updateCounterMap
            .addOnSuccessListener {
                // The choice is written only after the count has succeeded, as a second, separate
                // update. Nothing reads studentIds beforehand, so every call adds one to the
                // count, and failures of either write are ignored.
                firestore.collection("Classrooms")
                    .document(getCurrentClassroomId())
                    .collection("Poll")
                    .document(pollId)
                    .update(mapOf(Pair("studentIds.$studentId", selectIndex)))
                    .addOnSuccessListener {  }
                    .addOnFailureListener {  }
            }
            .addOnFailureListener { exception ->
            }
    }
}
