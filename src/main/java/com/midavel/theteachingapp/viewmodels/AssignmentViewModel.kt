/*
 * Reads and writes classroom assignments and student submissions in Firestore, scoped to the
 * current classroom id, which is read once from shared preferences and cached in classroom. Every
 * call is asynchronous; most outcomes are reported by setting LiveData fields that observers
 * watch, while failures go to listener objects given this view model and a numeric code.
 * Submissions are stored under
 * Classrooms/{classroom}/submittedAssignment/{assignmentId}/Students/{studentId}, and submitting
 * also records the student id in the assignment's studentSubmittedIds array.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.assignment.model.Assignment
import app.assignment.model.AssignmentSubmission
import app.callbacks3.AssignmentFailureListener
import app.callbacks3.ErrorToastListener
import app.callbacks3.ViewModelFailureHandler
import app.callbacks3.ViewModelFailureListener2
import app.model3.ClassroomData
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import java.util.Date

class AssignmentViewModel(application: Application) : AndroidViewModel(application) {

    val firestore = FirebaseFirestore.getInstance()
    var assignment = Assignment()
    var submittedAssignment = AssignmentSubmission()
    var evaluatedAssignment = MutableLiveData<AssignmentSubmission>()
    var assignments = MutableLiveData<List<AssignmentSubmission>>()
    /**
     * Lazy, so this LiveData is created on first access from either an observer or a callback.
     */
    val assignmentCreated: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val assignmentEvaluated: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    var classroom: ClassroomData? = null
    val assignmentSubmitted: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val assignmentList: MutableLiveData<List<Assignment>> by lazy { MutableLiveData<List<Assignment>>() }

    /**
     * Returns an empty string when neither the cache nor shared preferences hold a classroom.
     */
    fun getCurrentClassroomId(): String {
        if (classroom == null) {
            this.classroom = SharedPreferenceHelper.getCurrentClassroom(getApplication<Application>())
        }
        return this.classroom?.id ?: ""
    }

    fun createAssignment(assignment: Assignment) {
        // document() with no argument generates a new id locally; copying it into the assignment
        // before set() makes the stored document carry its own id.
        val docRef = firestore.collection("Classrooms").document(getCurrentClassroomId()).collection("Assignment").document()
        assignment.id = docRef.id
        docRef.set(assignment).addOnSuccessListener {
            assignmentCreated.value = true
        }.addOnFailureListener(
            ViewModelFailureListener2(
                this, 0
            )
        )
    }

    /**
     * Requires a non-null userID; nothing is written when assignmentId is null.
     */
    fun submitAssignment(submittedAssignment: AssignmentSubmission, userID: String?) {
        submittedAssignment.assignmentId?.let {
            firestore.collection("Classrooms").document(getCurrentClassroomId()).collection("submittedAssignment").document(it)
                .collection("Students").document(userID!!).set(submittedAssignment).addOnSuccessListener {
                    submittedAssignment.assignmentId?.let {
                        // Runs only after the submission is stored; arrayUnion adds the id only if
                        // absent, so resubmitting does not duplicate it. assignmentSubmitted
                        // becomes true only after both writes succeed, and failure codes 0 and 1
                        // tell which write failed.
                        firestore.collection("Classrooms").document(getCurrentClassroomId()).collection("Assignment")
                            .document(it).update("studentSubmittedIds", FieldValue.arrayUnion(
                                    userID!!
                                ))
                            .addOnSuccessListener { assignmentSubmitted.value = true }
                            .addOnFailureListener(
                                AssignmentFailureListener(
                                    this, 1
                                )
                            )
                    }
                }.addOnFailureListener(
                    AssignmentFailureListener(
                        this, 0
                    )
                )
        }
    }

    /**
     * Writes the assignment into another classroom under the same id, replacing any document
     * already there; skipped when the id is null or empty.
     */
    fun copyAssignment(classroomId: String, assignment: Assignment, context: Context) {
        if ((assignment.id?.length ?: 0) > 0) {
            // Mutates the caller's object: the copy starts with no submissions and a fresh
            // creation time.
            assignment.studentSubmittedIds = mutableListOf()
            assignment.createdTime = Date()
            firestore.collection("Classrooms").document(classroomId).collection("Assignment").document(assignment.id.toString()).set(assignment)
                .addOnSuccessListener {
                    Toast.makeText(context, "Assignment copied successfully", Toast.LENGTH_SHORT).show()
                }
                .addOnFailureListener(
                    ErrorToastListener(
                        context,
                        1
                    )
                )
        }
    }

    /** Stores the teacher's marks and feedback on the student's submission; the result goes to [assignmentEvaluated]. */
    fun updateScores(evaluation: AssignmentSubmission) {
        // If assignmentId or evaluation.id is null the method returns without writing, and
        // assignmentEvaluated is not updated.
        val assignmentId = evaluation.assignmentId ?: return
        firestore.collection("Classrooms").document(getCurrentClassroomId()).collection("submittedAssignment").document(assignmentId)
            .collection("Students").document(evaluation.id ?: return).set(evaluation)
            .addOnSuccessListener { assignmentEvaluated.value = true }
            .addOnFailureListener { assignmentEvaluated.value = false }
    }

    fun getEvaluatedAssignment(assignmentId: String, studentId: String) {
        firestore.collection("Classrooms").document(getCurrentClassroomId()).collection("submittedAssignment").document(assignmentId)
            .collection("Students").document(studentId).get()
            .addOnSuccessListener { documentSnapshot: DocumentSnapshot? ->
                val assignmentSubmission = documentSnapshot?.toObject(
                    AssignmentSubmission::class.java
                )
                // toObject yields null for a missing document, so observers may receive null here.
                evaluatedAssignment.value = assignmentSubmission
            }.addOnFailureListener(
            ViewModelFailureHandler(
                this, 1
            )
        )
    }

}
