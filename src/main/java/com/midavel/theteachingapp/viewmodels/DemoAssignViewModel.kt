/*
 * Copies a demo classroom's content into another classroom in Firestore, with one method for each
 * kind of content: study material, assignments, tests and polls. Each method reads the demo
 * classroom id from the stored main keys and reports false at once if it is empty. Otherwise it
 * reads the demo subcollection, clears a date field on each model and writes it to the target
 * classroom under the same document id. It then stores a flag named after the DemoAssignType entry
 * and posts true to its own LiveData. Nested reads for submissions, questions and results run
 * alongside, and they never change the reported outcome.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.assignment.model.Assignment
import app.assignment.model.AssignmentSubmission
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.enum_.DemoAssignType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.firebase.firestore.FirebaseFirestore
import app.poll.PollQuestion
import studymaterial.StudyCourse
import studymaterial.StudyMaterial
import app.test.model.Question
import app.test.model.Test
import app.testresult.Result as TestResult

/**
 * Each operation reports its outcome through its own LiveData, which observers read to learn
 * whether the copy succeeded.
 */
class DemoAssignViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Wrapped in lazy, so each MutableLiveData is created on first access through .value.value.
     * Firestore listeners run on the main thread by default, which is the thread MutableLiveData's
     * value setter requires.
     */
    val assignDemoStudyMaterialLazy = lazy { MutableLiveData<Boolean>() }
    val assignDemoAssignmentLazy = lazy { MutableLiveData<Boolean>() }
    val assignDemoTestLazy = lazy { MutableLiveData<Boolean>() }
    val assignDemoPollLazy = lazy { MutableLiveData<Boolean>() }



    /**
     * Falls back to an empty string when no main keys are stored, and every assign method treats
     * that empty id as a failure.
     */
    fun getDemoClassroomId() = SharedPreferenceHelper.getMainKeys(getApplication())?.DEMO_CLASSROOM_ID ?: ""
    val db = FirebaseFirestore.getInstance()

    /**
     * Runs two reads in sequence: topics first, then materials, with the second read started only
     * from the first read's success listener.
     */
    fun assignDemoStudyMaterial(classroomId: String) {
        val demoClassroomId = getDemoClassroomId()
        if (demoClassroomId.isEmpty()) {
            assignDemoStudyMaterialLazy.value.value = false
            return
        }

        db
            .collection("Classrooms")
            .document(demoClassroomId)
            .collection("StudyMaterialTopic")
            .get()
            .addOnSuccessListener { courses ->
                courses.forEach { course ->
                    val model = course.toObject(StudyCourse::class.java)
                    // Each copied topic is written with a null timestamp instead of the demo's
                    // value.
                    model.timestamp = null
                    // The write reuses the demo document id, so running this again overwrites the
                    // same target documents rather than adding duplicates.
                    db
                        .collection("Classrooms")
                        .document(classroomId)
                        .collection("StudyMaterialTopic")
                        .document(course.id)
                        .set(model)
                }
                // The material read starts once every topic write has been issued, without waiting
                // for those writes to finish. If this read fails, the topics stay copied while
                // false is still posted.
                db
                    .collection("Classrooms")
                    .document(demoClassroomId)
                    .collection("StudyMaterial")
                    .get()
                    .addOnSuccessListener { materials ->
                        materials.forEach { material ->
                            val model = material.toObject(StudyMaterial::class.java)
                            model.timestamp = null
                            db.collection("Classrooms").document(classroomId).collection("StudyMaterial").document(material.id).set(model)
                        }
                        // The flag key is the enum entry's toString() and is written to the
                        // shared-preference file whose name comes from a string resource. The
                        // other three methods use the same file with their own keys.
                        getApplication<Application>().apply {
                            val sharedPref = getSharedPreferences(getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                            sharedPref.edit().putBoolean(DemoAssignType.STUDY_MATERIAL.toString(), true).apply()
                        }
                        assignDemoStudyMaterialLazy.value.value = true
                    }
                    .addOnFailureListener {
                        assignDemoStudyMaterialLazy.value.value = false
                    }
            }
            .addOnFailureListener {
                assignDemoStudyMaterialLazy.value.value = false
            }

    }

    fun assignDemoAssignment(classroomId: String) {

        val demoClassroomId = getDemoClassroomId()
        if (demoClassroomId.isEmpty()) {
            assignDemoAssignmentLazy.value.value = false
            return
        }

        // Reads every assignment in the demo classroom, then starts one more read for each
        // assignment to fetch its student submissions.
        db
            .collection("Classrooms")
            .document(demoClassroomId)
            .collection("Assignment")
            .get()
            .addOnSuccessListener { assignments ->
                assignments.forEach { document ->
                    val model = document.toObject(Assignment::class.java)
                    // The created time is cleared before the assignment is copied.
                    model.createdTime = null
                    db.collection("Classrooms").document(classroomId).collection("Assignment").document(document.id).set(model)

                    // The assignment id names both the source and the target submittedAssignment
                    // document, so each submission stays attached to its copied assignment.
                    val documentId = document.id
                    db
                        .collection("Classrooms")
                        .document(demoClassroomId)
                        .collection("submittedAssignment")
                        .document(documentId)
                        .collection("Students")
                        .get()
                        .addOnSuccessListener {
                            // This inner it refers to a single submission snapshot and shadows the
                            // query result of the enclosing listener.
                            it.forEach {
                                val assignModel  = it.toObject(AssignmentSubmission::class.java)
                                // Both the checked and the submitted dates are cleared on each
                                // copied submission.
                                assignModel.checkedDate = null
                                assignModel.submittedDate = null

                                db.collection("Classrooms")
                                    .document(classroomId)
                                    .collection("submittedAssignment")
                                    .document(documentId)
                                    .collection("Students")
                                    .document(it.id)
                                    .set(assignModel)
                            }

                        }

                }

                // Runs as soon as the loop has started the per-assignment submission reads, so the
                // flag and true are set before those reads return. A failed submission read has no
                // listener and leaves the result unchanged.
                getApplication<Application>().apply {
                    val sharedPref = getSharedPreferences(getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                    sharedPref.edit().putBoolean(DemoAssignType.ASSIGNMENT.toString(), true).apply()
                }
                assignDemoAssignmentLazy.value.value = true


            }
            .addOnFailureListener {
                assignDemoAssignmentLazy.value.value = false
            }
    }

    fun assignDemoTest(classroomId: String) {
        val demoClassroomId = getDemoClassroomId()
        if (demoClassroomId.isEmpty()) {
            assignDemoTestLazy.value.value = false
            return
        }

        // For each test, copies the test document, then its Question subcollection, then the
        // matching student results stored under Result, keyed by the test id.
        db.collection("Classrooms")
            .document(demoClassroomId)
            .collection("Test")
            .get()
            .addOnSuccessListener { tests ->

                tests.forEach { test ->
                    val testModel = test.toObject(Test::class.java)
                    // The test timestamp is cleared before the copy is written.
                    testModel.timestamp = null
                    db.collection("Classrooms").document(classroomId).collection("Test").document(test.id).set(testModel)

                    val updateTestQuestions2 = test.id
                    db.collection("Classrooms")
                        .document(demoClassroomId)
                        .collection("Test")
                        .document(updateTestQuestions2)
                        .collection("Question")
                        .get()
                        .addOnSuccessListener {
                            // Questions are copied as read, with no field cleared.
                            it.forEach {
                                val questionModel = it.toObject(Question::class.java)
                                db.collection("Classrooms")
                                    .document(classroomId)
                                    .collection("Test")
                                    .document(updateTestQuestions2)
                                    .collection("Question")
                                    .document(it.id)
                                    .set(questionModel)
                            }

                        }
                        .addOnFailureListener {
                        }

                    // Results live in a separate top-level Result collection whose document id
                    // equals the test id, so the same id is used again to reach them.
                    val updateTestResults = test.id
                    db.collection("Classrooms")
                        .document(demoClassroomId)
                        .collection("Result")
                        .document(updateTestResults)
                        .collection("Student")
                        .get()
                        .addOnSuccessListener {
                            it.forEach {
                                val model  = it.toObject(TestResult::class.java)
                                // Each copied result has its timestamp cleared.
                                model.timestamp = null
                                db.collection("Classrooms")
                                    .document(classroomId)
                                    .collection("Result")
                                    .document(updateTestResults)
                                    .collection("Student")
                                    .document(it.id)
                                    .set(model)
                            }
                        }

                }
                // As with assignments, the flag and true are set before the question and result
                // reads complete. Failures in either nested read are ignored.
                getApplication<Application>().apply {
                    val sharedPref = getSharedPreferences(getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                    sharedPref.edit().putBoolean(DemoAssignType.TEST.toString(), true).apply()
                }
                assignDemoTestLazy.value.value = true
            }
            .addOnFailureListener {
                assignDemoTestLazy.value.value = false
            }
    }

    /**
     * The simplest case: polls have no nested collections, so one read followed by one write per
     * poll completes the copy.
     */
    fun assignDemoPoll(classroomId: String) {
        val demoClassroomId = getDemoClassroomId()
        if (demoClassroomId.isEmpty()) {
            assignDemoPollLazy.value.value = false
            return
        }

        db.collection("Classrooms")
            .document(demoClassroomId)
            .collection("Poll")
            .get()
            .addOnSuccessListener { polls ->

                polls.forEach {
                    // This local name shadows the polls query parameter and holds a single poll
                    // model.
                    val polls = it.toObject(PollQuestion::class.java)
                    // The start time is cleared on each copied poll.
                    polls.startTime = null
                    db.collection("Classrooms")
                        .document(classroomId)
                        .collection("Poll")
                        .document(it.id)
                        .set(polls)

                }

                getApplication<Application>().apply {
                    val sharedPref = getSharedPreferences(getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                    sharedPref.edit().putBoolean(DemoAssignType.POLLS.toString(), true).apply()
                }
                // True is posted even when the demo classroom has no polls, because an empty
                // result still triggers the success listener.
                assignDemoPollLazy.value.value = true

            }
            .addOnFailureListener {
                assignDemoPollLazy.value.value = false
            }
    }
}
