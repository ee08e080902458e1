/*
 * Delivers Firestore snapshot results into LiveData on one of three view models, chosen by the
 * kind value given at construction. Kind 0 maps a query to assignment submissions, kind 1 reads a
 * single document's schedule list, and any other kind maps a query to study materials. The owner
 * must be the view model that kind expects, or the cast throws ClassCastException. On a listener
 * error the target is set to null, while an empty or missing result gives an empty list, so
 * observers can tell failure from no data.
 */
package app.callbacks3

import androidx.lifecycle.AndroidViewModel
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import schedule2.ScheduleListHolder
import studymaterial.StudyMaterial
import app.assignment.model.AssignmentSubmission

class FirestoreQueryListener(private val owner: AndroidViewModel, private val kind: Int) : EventListener<Any> {

    override fun onEvent(result: Any?, e: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                val assignmentViewModel = owner as AssignmentViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    assignmentViewModel.assignments.value = null
                } else {
                    val assignments = ArrayList<AssignmentSubmission>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            // A null mapping result is skipped, so the list can be shorter than
                            // the document count.
                            val assignment = document.toObject(AssignmentSubmission::class.java)
                            if (assignment != null) {
                                assignments.add(assignment)
                            }
                        }
                        assignmentViewModel.assignments.value = assignments
                    } else {
                        assignmentViewModel.assignments.value = assignments
                    }
                }
            }
            1 -> {
                val baseMiscViewModel = owner as BaseMiscViewModel
                val documentSnapshot = result as DocumentSnapshot?
                if (e != null) {
                    baseMiscViewModel.scheduleList.value = null
                } else {
                    val schedules = ArrayList<Any>()
                    if (documentSnapshot != null) {
                        // A missing document, or one that maps to null, leaves the schedule list
                        // empty instead of null.
                        val holder = documentSnapshot.toObject(ScheduleListHolder::class.java)
                        if (holder != null) {
                            schedules.addAll(holder.scheduleList)
                        }
                        baseMiscViewModel.scheduleList.value = schedules
                    } else {
                        baseMiscViewModel.scheduleList.value = schedules
                    }
                }
            }
            else -> {
                val studyMaterialViewModel = owner as StudyMaterialLevelViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    // studyMaterialList is nullable; when it is null the ?. call posts nothing at
                    // all, on this path and the two below.
                    studyMaterialViewModel.studyMaterialList?.value = null
                } else {
                    val studyMaterials = ArrayList<StudyMaterial>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            val studyMaterial = document.toObject(StudyMaterial::class.java)
                            if (studyMaterial != null) {
                                // The Firestore document id is copied onto the object, so each
                                // entry carries the id of the document it came from.
                                studyMaterial.id = document.id
                                studyMaterials.add(studyMaterial)
                            }
                        }
                        // Only a non-empty list is sorted, with StudyMaterialComparator; the empty
                        // case is posted as it is.
                        studyMaterialViewModel.studyMaterialList?.value = studyMaterials.sortedWith(StudyMaterialComparator())
                    } else {
                        studyMaterialViewModel.studyMaterialList?.value = studyMaterials
                    }
                }
            }
        }
    }

}
