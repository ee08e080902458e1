/*
 * Holds the LiveData lists for finding students and changes a proposal's status in Firestore,
 * reporting success through proposalActionResponse.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import app.request.LearningRequest
import app.request.Proposal
import app.callbacks3.ModelFailureListener
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.google.firebase.firestore.FirebaseFirestore

class FindStudentViewModel : BaseFindTeacherStudent() {
    /**
     * Firestore handle used by actionOnProposal.
     */
    val firestore2= FirebaseFirestore.getInstance()
    /**
     * A null list means the load failed.
     */
    val postList: MutableLiveData<List<LearningRequest>?> by lazy {
        MutableLiveData()
    }
    val appliedPostList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }

    val postChatList: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }

    val proposalList: MutableLiveData<List<Proposal>?> by lazy {
        MutableLiveData()
    }



    val proposalActionResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * Overwrites only the proposalCurrentStatus field of the Proposal document with the given
     * value. A missing document makes the update fail, and the failure goes to
     * ModelFailureListener with this model and 3, so proposalActionResponse is only ever set to
     * true here.
     */
    fun actionOnProposal(proposalID: String,proposalCurrentStatus: ProposalCurrentStatus) {

        firestore2.collection("Proposal").document(proposalID).update("proposalCurrentStatus", proposalCurrentStatus)
            .addOnSuccessListener {
                proposalActionResponse.value = true
            }.addOnFailureListener(ModelFailureListener(this, 3))

    }
    }
