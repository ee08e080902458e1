/*
 * Exposes a classroom's tests as LiveData and copies a test from one classroom to another in
 * Firestore. getTestList swaps the single snapshot listener held in repository, and onCleared
 * removes it, so at most one listener is live at a time. copyTest chains three asynchronous steps:
 * it writes the test document into the target classroom, reads the source Question subcollection,
 * then writes the adjusted questions in one batch. Each step starts only after the previous one
 * succeeds, and any failure shows its message as a Toast.
 */
package com.midavel.theteachingapp.viewmodels

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.MultiViewFirestoreListener
import app.test.model.Question
import app.test.model.Test
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import java.util.Date

class TestPlatformViewModel : ViewModel() {
    private val db = FirebaseFirestore.getInstance()
    /**
     * lateinit because a registration exists only after the first getTestList call, hence the
     * isInitialized checks.
     */
    private lateinit var repository: ListenerRegistration

    /** A Lazy of the list's LiveData: readers take [Lazy.value] for the LiveData itself. */
    val testList = lazy {
        MutableLiveData<List<Test>?>()
    }

    /** Keeps [testList] in step with the tests of [classroomId]; a failure posts null. */
    fun getTestList(classroomId: String) {
        // Removing the old registration first stops a listener for a previous classroom from
        // overwriting the list; switching from classroom A to B leaves only B's listener.
        if (::repository.isInitialized) repository.remove()
        repository = db.collection("Classrooms").document(classroomId).collection("Test")
            .addSnapshotListener(MultiViewFirestoreListener(this, 4))
    }

    override fun onCleared() {
        if (::repository.isInitialized) repository.remove()
        super.onCleared()
    }

    fun copyTest(
        fromClassroomId: String,
        toClassroomId: String,
        test: Test,
        context: Context
    ) {
        // A null or empty testID gives no document path, so nothing is copied and no Toast
        // appears.
        if (test.testID.isNullOrEmpty()) return

        // These writes change the caller's Test object as well: it keeps the cleared student
        // details and the new timestamp.
        test.studentDetails = mutableListOf()
        test.timestamp = Date()

        // Reuses the source test ID, so copying into a classroom that already has that ID
        // overwrites its test document.
        db.collection("Classrooms")
            .document(toClassroomId)
            .collection("Test")
            .document(test.testID)
            .set(test)
            .addOnSuccessListener {
                val testId = test.testID

                val oldCollection = db.collection("Classrooms")
                    .document(fromClassroomId)
                    .collection("Test")
                    .document(testId)
                    .collection("Question")

                val newCollection = db.collection("Classrooms")
                    .document(toClassroomId)
                    .collection("Test")
                    .document(testId)
                    .collection("Question")

                // A single batch makes all question writes land together or not at all; Firestore
                // caps a batch at 500 writes, so a test with more questions fails at commit.
                val batch = db.batch()

                oldCollection.get()
                    .addOnSuccessListener { snapshot ->
                        snapshot.forEach { document ->
                            val question = document.toObject(Question::class.java)

                            // Image names without the "Classroom/" prefix are relative to the source classroom.
                            val baseDirOld =
                                "Classroom/${fromClassroomId}/test/images/"

                            question.questionImageName?.let { imageName ->
                                if (!imageName.startsWith("Classroom/"))
                                    // For example, "q1.png" in classroom C1 becomes
                                    // "Classroom/C1/test/images/q1.png", so the copy still points
                                    // at the source image.
                                    question.questionImageName = "$baseDirOld$imageName"
                            }

                            question.solutionImageName?.let { imageName ->
                                if (!imageName.startsWith("Classroom/"))
                                    question.solutionImageName = "$baseDirOld$imageName"
                            }

                            // Each question keeps its source document id under the new test.
                            batch.set(newCollection.document(document.id), question)
                        }

                        // When the source has no questions the batch is empty, yet the commit
                        // still succeeds and the success Toast shows.
                        batch.commit()
                            .addOnSuccessListener {
                                Toast.makeText(context, "Test copied successfully", Toast.LENGTH_SHORT).show()
                            }
                            .addOnFailureListener { exception: Exception ->
                                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
                            }
                    }
                    .addOnFailureListener { exception: Exception ->
                        Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
                    }
            }
            .addOnFailureListener { exception: Exception ->
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
            }
    }
}
