package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.m_2
import app.model3.ClassroomData
import app.poll.PollQuestion

class PollViewModel: ViewModel() {
    val firestore = FirebaseFirestore.c()
    var classroom: ClassroomData? = null
    private val pollsList by lazy {
        MutableLiveData<Any>()
    }
    private val submitResponse by lazy {
        MutableLiveData<Boolean>()
    }

    fun getCurrentClassroomId(): String {
        return classroom?.id ?: ""
    }

    fun savePoll(poll: PollQuestion) {
        val questionDR = firestore.a("Classrooms")
            .o(getCurrentClassroomId())
            .c("Poll")
            .n()
        poll.id = questionDR.f()

        questionDR.g(poll)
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
            firestore.a("Classrooms")
                .o(getCurrentClassroomId())
                .c("Poll")
                .o(pollId)
                .i(
                    mapOf(
                        Pair(
                            "counterMap.$selectIndex",
                            m_2.d()
                        )
                    )
                )

        updateCounterMap
            .addOnSuccessListener {
                firestore.a("Classrooms")
                    .o(getCurrentClassroomId())
                    .c("Poll")
                    .o(pollId)
                    .i(mapOf(Pair("studentIds.$studentId", selectIndex)))
                    .addOnSuccessListener {  }
                    .addOnFailureListener {  }
            }
            .addOnFailureListener { exception ->
            }
    }
}
