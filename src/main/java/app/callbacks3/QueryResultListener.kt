/*
 * Maps Firestore query snapshots to typed lists and posts them to LiveData on one of four view
 * models, picked by kind. Kind 0 gives assignments, kinds 1 and 2 give learning requests for the
 * student and teacher search view models, and any other kind gives poll questions. Each branch
 * casts the owner to the view model it expects, so a mismatched owner and kind throws
 * ClassCastException. An error posts null, while a null or empty snapshot posts an empty list,
 * letting observers separate a failed listen from no results.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import app.assignment.model.Assignment
import app.request.LearningRequest
import app.poll.PollQuestion
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.PollViewModel
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class QueryResultListener(private val owner: ViewModel, private val kind: Int) : EventListener<Any> {

    override fun onEvent(result: Any?, e: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                val assignmentViewModel = owner as AssignmentViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    assignmentViewModel.assignmentList.value = null
                } else {
                    val assignments = ArrayList<Assignment>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            // A null mapping result is skipped, so the list may be shorter than
                            // the document count.
                            val assignment = document.toObject(Assignment::class.java)
                            if (assignment != null) {
                                assignments.add(assignment)
                            }
                        }
                        assignmentViewModel.assignmentList.value = assignments
                    } else {
                        assignmentViewModel.assignmentList.value = assignments
                    }
                }
            }
            1 -> {
                val findStudentViewModel = owner as FindStudentViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    // An error clears the student-side list to null rather than keeping the last
                    // result.
                    findStudentViewModel.postList.value = null
                } else {
                    val requests = ArrayList<LearningRequest>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            val request = document.toObject(LearningRequest::class.java)
                            if (request != null) {
                                requests.add(request)
                            }
                        }
                        // Requests for FindStudentViewModel keep the snapshot's document order; no
                        // sort is applied.
                        findStudentViewModel.postList.value = requests
                    } else {
                        findStudentViewModel.postList.value = requests
                    }
                }
            }
            2 -> {
                val findTeacherViewModel = owner as FindTeacherViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    findTeacherViewModel.postList.value = null
                } else {
                    val requests = ArrayList<LearningRequest>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            val request = document.toObject(LearningRequest::class.java)
                            if (request != null) {
                                requests.add(request)
                            }
                        }
                        // Only the teacher-side list is sorted, with RequirementComparator, and
                        // only when it has entries. For example, three requests are posted sorted,
                        // while zero are posted as an empty list.
                        findTeacherViewModel.postList.value = requests.sortedWith(RequirementComparator())
                    } else {
                        findTeacherViewModel.postList.value = requests
                    }
                }
            }
            else -> {
                val pollViewModel = owner as PollViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    // As in the other kinds, null here marks a failed listen, distinct from the
                    // empty list below.
                    pollViewModel.pollsList.value = null
                } else {
                    val polls = ArrayList<PollQuestion>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            val poll = document.toObject(PollQuestion::class.java)
                            if (poll != null) {
                                polls.add(poll)
                            }
                        }
                        pollViewModel.pollsList.value = polls
                    } else {
                        pollViewModel.pollsList.value = polls
                    }
                }
            }
        }
    }

}
