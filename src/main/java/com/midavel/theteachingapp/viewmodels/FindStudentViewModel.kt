package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import app.callbacks3.ModelFailureListener
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.google.firebase.firestore.FirebaseFirestore

class FindStudentViewModel : BaseFindTeacherStudent() {
    val firestore2= FirebaseFirestore.getInstance()
    /**
     * These lists are typed List<Any>, so observers must check each element's type.
     */
    val postList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }
    val appliedPostList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }

    val postChatList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }

    val proposalList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }



    val proposalActionResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    fun actionOnProposal(proposalID: String,proposalCurrentStatus: ProposalCurrentStatus) {

        // Only true is ever set from this method; failures go to the listener instead.
        firestore2.collection("Proposal").document(proposalID).update("proposalCurrentStatus", proposalCurrentStatus)
            .addOnSuccessListener {
                proposalActionResponse.value = true
            }.addOnFailureListener(ModelFailureListener(this, 3))

    }
    }
