/*
 * Copies each applicant's post-specific intro onto their TeacherProfile, then starts watching the
 * post's proposals. It is invoked with a QuerySnapshot of TeacherDescriptionForPost documents and
 * looks each teacher up in teachersById. It then hands the same map to a new
 * ApplyPostSnapshotListener for proposal updates.
 */
package com.midavel.theteachingapp.viewmodels

import app.model3.TeacherProfile
import app.report.TeacherDescriptionForPost
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

class ApplyPostDescriptionHandler(private val viewModel: FindTeacherViewModel, private val postId: String, private val teachersById: Map<String, TeacherProfile>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Any value that is not a QuerySnapshot makes this cast throw.
        for (document in value as QuerySnapshot) {
            val description = document.toObject(TeacherDescriptionForPost::class.java)
            val teacherId = description.teacherID
            if (teacherId != null) {
                // Unknown teachers are skipped, and a found profile is changed in place.
                val teacher = this.teachersById[teacherId] ?: continue
                teacher.postApplyDescription = description.briefDescription
            } else {
                // Without a teacherID, summary serves as the lookup key and notes as the text.
                val teacher2 = this.teachersById[description.summary] ?: continue
                teacher2.postApplyDescription = description.notes
            }
        }
        // This runs only after descriptions are attached. It watches up to 50 newest proposals by
        // proposalTime, in place of the watch an earlier run started.
        viewModel.proposalsRegistration?.remove()
        viewModel.proposalsRegistration = viewModel.firestore.collection("Proposal").whereEqualTo("postID", this.postId).orderBy("proposalTime", Query.Direction.DESCENDING).limit(50).addSnapshotListener(ApplyPostSnapshotListener(this.viewModel, this.teachersById, 1))
    }
}
