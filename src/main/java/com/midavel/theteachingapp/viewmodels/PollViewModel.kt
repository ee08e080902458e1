package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import app.model3.ClassroomData
import app.poll.PollQuestion

class PollViewModel: ViewModel() {
    val firestore = FirebaseFirestore.getInstance()
    var classroom: ClassroomData? = null
    val pollsList by lazy {
        MutableLiveData<Any>()
    }
    val submitResponse by lazy {
        MutableLiveData<Boolean>()
    }

    fun getCurrentClassroomId(): String {
        return classroom?.id ?: ""
    }

    fun savePoll(poll: PollQuestion) {
        val questionDR = firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Poll")
            .document()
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
