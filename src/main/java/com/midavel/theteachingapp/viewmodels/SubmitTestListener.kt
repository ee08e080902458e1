/*
 * After an earlier write succeeds, builds a StudentDetail from the current student and the test
 * result. It then adds that detail to the studentDetails array of the test document under the
 * current classroom.
 */
package com.midavel.theteachingapp.viewmodels

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue

import app.testresult.Result as TestResult

import app.test.model.StudentDetail

import java.util.Date

internal class SubmitTestListener(
    private val viewModel: MainViewModel,
    private val stats: TestResult,
    private val testId: String,
    private val docRef: DocumentReference
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val model = viewModel
        // A missing student yields an empty name and id; the Date is the time this callback runs.
        val studentDetail = StudentDetail(
            model.student?.name ?: "",
            model.student?.id ?: "",
            stats.accuracy,
            stats.avgSpeed,
            stats.correct,
            Date(),
            stats.totalTimeTaken,
            stats.totalTestMarks,
            stats.marksObtained
        )

        // The path is Classrooms/{current classroom id}/Test/{testId}.
        val testReference = model.firestore.collection("Classrooms")
            .document(model.getCurrentClassroomId())
            .collection("Test")
            .document(testId)
        // arrayUnion appends the detail only if no equal element is already in the array.
        val update = testReference.update("studentDetails", FieldValue.arrayUnion(studentDetail))
        // The submitted document's id is read but not used.
        docRef.id
        // This is set once the studentDetails update succeeds or fails.
        update.addOnSuccessListener { model.submitResponse.setValue(true) }
            .addOnFailureListener { model.submitResponse.setValue(false) }
    }
}
