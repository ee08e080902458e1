/*
 * Handles snapshots from a Firestore query in one of two stages, picked by kind and fed by
 * argument. In kind 0 the snapshot holds TeacherProfile documents: they are keyed by id, then the
 * post's TeacherDescriptionForPost subcollection is fetched once and handed, with that map, to
 * ApplyPostDescriptionHandler. In any other kind the snapshot holds Proposal documents: their
 * statuses are written onto the matching profiles in the map, and all of the map's profiles are
 * then published to teachersList.
 */
package com.midavel.theteachingapp.viewmodels

import app.callbacks3.ModelFailureListener
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.model3.TeacherProfile
import app.request.Proposal

// Kind 0 loads the teachers who applied to the post given as argument;
// any other kind merges proposal statuses into the teacher map given as argument.
class ApplyPostSnapshotListener (
    private val viewModel: FindTeacherViewModel,
    private val argument: Any,
    private val kind: Int
) : EventListener<QuerySnapshot> {

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                // The cast runs before the error check, so a non-String argument throws even when
                // the query itself failed.
                val postID = argument as String
                if (error != null) {
                    viewModel.teachersList.value = null
                    return
                }
                val intermediateList = mutableListOf<TeacherProfile>()
                if (value != null && !value.isEmpty) {
                    // Keyed by profile id, so a later document with the same id replaces an
                    // earlier one; documents that do not map, or that have no id, are dropped.
                    val teacherMap = mutableMapOf<String, TeacherProfile>()
                    for (document in value.documents) {
                        val teacherProfile = document.toObject(TeacherProfile::class.java)
                        teacherProfile?.let { tp ->
                            tp.id?.let { id ->
                                teacherMap[id] = tp
                            }
                        }
                    }
                    // On this path teachersList is not set here; publishing is left to the
                    // description handler or to the failure listener.
                    viewModel.firestore.collection("RequirementPost")
                        .document(postID)
                        .collection("TeacherDescriptionForPost")
                        .get()
                        .addOnSuccessListener (ApplyPostDescriptionHandler(viewModel,postID,teacherMap)::invoke)
                        .addOnFailureListener (ModelFailureListener(viewModel, 4))
                } else {
                    // intermediateList is still empty here, so a query with no results publishes
                    // an empty list rather than null, and observers can tell "no applicants" apart
                    // from an error.
                    viewModel.teachersList.value = intermediateList
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val teacherMap = argument as Map<String?, TeacherProfile>
                if (error != null) {
                    viewModel.teachersList.value = null
                    return
                }
                if (value != null && !value.isEmpty) {
                    for (document in value.documents) {
                        val proposal = document.toObject(Proposal::class.java)
                        // A proposal whose teacherID is not in the map, including a null proposal
                        // or a null teacherID, is skipped; with several proposals for one teacher,
                        // the last one in snapshot order wins.
                        val teacherProfile = teacherMap[proposal?.teacherID] ?: continue
                        // Mutates the shared profile objects, so a status set here stays in the
                        // map across later snapshots.
                        teacherProfile.proposalCurrentStatus = proposal?.proposalCurrentStatus
                    }
                }
                // Every profile in the map is listed, whether or not a proposal matched it.
                val teachers = ArrayList<TeacherProfile>()
                for (teacherProfile in teacherMap.values) {
                    teachers.add(teacherProfile)
                }
                viewModel.teachersList.value = teachers
            }
        }
    }
}
