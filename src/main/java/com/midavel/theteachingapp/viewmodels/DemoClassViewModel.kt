/*
 * Wraps the Firestore writes for demo classes and reports success to the UI through LiveData
 * fields. Creating or refreshing a StudentDemoClass document publishes its id in
 * settingStudentDemoClass, then chains into startDemoClass, which builds a counter update and
 * passes it to updateStudentProfile, which sets profileUpdated. Joining a class reads the current
 * activeDemoClass entry, copies it into DemoClass, then overwrites it. Each write gets its own
 * failure listener, and the Firestore instance is taken once in init.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.DemoClassFlagFailureListener
import app.callbacks3.DemoClassStateFailureListener
import app.callbacks3.ModelFailureListener
import app.callbacks3.ViewModelFailureListener
import app.callbacks4.FailureLogger
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.FailureRouter
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.UpdateFailureListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import app.config.ClassStatus
import app.config.DemoClassState
import app.config.IntroClassFeedback
import app.listeners.TaskFailureListener
import request.DemoClassRecording
import app.test.FirestoreFailureListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class DemoClassViewModel : ViewModel() {

    /**
     * Assigned only in init, so every method uses the same FirebaseFirestore instance.
     */
    val firestore: FirebaseFirestore
    /**
     * Holds the StudentDemoClass document id after a create or refresh succeeds; lazy, so the
     * LiveData is made on first access.
     */
    val settingStudentDemoClass by lazy {
        MutableLiveData<String>()
    }
    val teacherSetActiveDemoClass by lazy {
        MutableLiveData<Boolean>()
    }
    val profileUpdated by lazy {
        MutableLiveData<Boolean>()
    }
    val queueAdditionUpdated by lazy {
        MutableLiveData<Boolean>()
    }
    private val demoClassLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val studentDemoClassObject by lazy {
        MutableLiveData<Any>()
    }
    val educateLearningInfoObject by lazy {
        MutableLiveData<app.listing.Plan?>()
    }

    /**
     * Firestore's update fails when the document does not exist, so this path only changes
     * existing StudentDemoClass documents.
     */
    fun refreshStudentDemoClass(studentId: String, demoId: String?, updateData: HashMap<String, Any>) {
        firestore.collection("StudentDemoClass")
                .document(studentId)
                .update(updateData)
                .addOnSuccessListener {
                    settingStudentDemoClass.setValue(studentId)
                    demoId?.let {
                        // Passes true as isRefresh.
                        startDemoClass(studentId, it, true)
                    }
                }
                .addOnFailureListener(ViewModelFailureListener(this, 3))
    }

    /**
     * One feedback document per student under the demo, so set replaces any earlier feedback from
     * the same student.
     */
    fun sendIntoFeedbackByStudent(studentId: String, demoId: String, feedback: IntroClassFeedback) {
        firestore.collection("StudentDemoClass")
                .document(demoId)
                .collection("studentFeedback")
                .document(studentId)
                .set(feedback)
                .addOnSuccessListener { }
                .addOnFailureListener(FirestoreFailureListener(1))
    }

    fun sendIntoFeedbackByTeacher(studentId: String, demoId: String, feedback: IntroClassFeedback) {
        firestore.collection("StudentDemoClass")
                .document(demoId)
                .collection("teacherFeedback")
                .document(studentId)
                .set(feedback)
                .addOnSuccessListener { }
                .addOnFailureListener(FailureRouter(4))
    }

    fun setStudentDemoClass(studentDemoClass: DemoClassState) {
        // document() with no path makes an auto id on the client, so studentRef.id can be read in
        // the success callback without another query.
        val studentRef = firestore.collection("StudentDemoClass").document()
        studentRef.set(studentDemoClass)
                .addOnSuccessListener {
                    settingStudentDemoClass.setValue(studentRef.id)
                    // The profile counters are only touched when the state carries a studentID.
                    studentDemoClass.studentID?.let {
                        startDemoClass(studentRef.id, it, false)
                    }
                }
                .addOnFailureListener(ModelFailureListener(this, 2))
    }

    fun setStudentDemoClassRecording(recording: DemoClassRecording) {
        val recordingRef = firestore.collection("DemoClassRecording").document()
        recordingRef.set(recording)
                .addOnSuccessListener {
                }
                .addOnFailureListener(TaskFailureListener(3))
    }

    fun teacherJoinActiveDemoClass(studentId: String, classStatus: ClassStatus) {
        val studentRef = firestore.collection("StudentDemoClass").document(studentId)
        // classStatus.id must not be null: the !! throws before any read starts.
        val oldClassRef = studentRef.collection("activeDemoClass").document(classStatus.id!!)

        // The replacement below is only written after this read succeeds.
        oldClassRef.get().addOnSuccessListener { documentSnapshot ->
            // Archive the previous active class before replacing it
            documentSnapshot.data?.let {
                // A snapshot with null data means no active class exists yet, so nothing is
                // archived on a first join.
                documentSnapshot.toObject(ClassStatus::class.java)?.let {
                    // The archive write is not awaited; the replacement below goes ahead whether
                    // or not it succeeds.
                    studentRef.collection("DemoClass").document().set(it)
                }
            }
            // Same document id as the one read, so set replaces the old active class in place.
            studentRef.collection("activeDemoClass")
                    .document(classStatus.id!!).set(classStatus)
                    .addOnSuccessListener { teacherSetActiveDemoClass.setValue(true) }
                    .addOnFailureListener(DemoClassStateFailureListener(this, 0))
        }
    }

    fun updateActiveDemoClass(studentId: String, classId: String, updateData: HashMap<String, Any>) {
        firestore.collection("StudentDemoClass")
                .document(studentId)
                .collection("activeDemoClass")
                .document(classId)
                .update(updateData)
                .addOnSuccessListener { }
                .addOnFailureListener(FailureLogger(1))
    }

    /**
     * The date key uses the device's default time zone and locale, so two starts on the same local
     * day both increment the same demoStartedMap entry, taking it from 0 to 2.
     */
    fun startDemoClass(classId: String, studentId: String, isRefresh: Boolean) {
        // Record the started demo on the student's profile
        val pattern = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        val dateString = simpleDateFormat.format(Date())
        // The FieldValue sentinels are resolved on the server; the dotted key updates one entry of
        // the nested map and leaves its other entries alone.
        val updateData = hashMapOf<String, Any>(
                "lastDemoCreatedID" to classId,
                "noOfDemoStarted" to FieldValue.increment(1),
                "lastDemoCreatedTime" to FieldValue.serverTimestamp(),
                "demoStartedMap.$dateString" to FieldValue.increment(1)
        )
        if (!isRefresh) {
            // add classId into student profile
            updateData["demoCreatedIDs"] = FieldValue.arrayUnion(classId)
        }
        // add classId into student profile
        updateData["demoCreatedIDs"] = FieldValue.arrayUnion(classId)
        // The outcome of this write is reported through profileUpdated.
        updateStudentProfile(studentId, updateData)
    }

    /**
     * Only queue updates are reported on success; other updates give no success signal.
     */
    fun updateStudentDemoClass(studentId: String, hashData: HashMap<String, Any>, isQueueUpdate: Boolean) {
        firestore.collection("StudentDemoClass")
                .document(studentId)
                .update(hashData)
                .addOnSuccessListener {
                    if (isQueueUpdate)
                        queueAdditionUpdated.setValue(true)
                }
                .addOnFailureListener(DemoClassFlagFailureListener(isQueueUpdate, this))
    }

    /**
     * Writes to the Students document keyed by studentId and sets profileUpdated to true on
     * success.
     */
    fun updateStudentProfile(studentId: String, hashData: HashMap<String, Any>) {
        firestore.collection("Students")
                .document(studentId)
                .update(hashData)
                .addOnSuccessListener { profileUpdated.setValue(true) }
                .addOnFailureListener(DemoClassStateFailureListener(this, 1))
    }

    /**
     * Same shape as updateStudentProfile but for the Teachers collection, with no success signal.
     */
    fun updateTeacherProfile(teacherId: String, hashData: HashMap<String, Any>) {
        firestore.collection("Teachers")
                .document(teacherId)
                .update(hashData)
                .addOnSuccessListener { }
                .addOnFailureListener(UpdateFailureListener(1))
    }

    /**
     * Runs after the property declarations above; the lazy LiveData fields are not created here.
     */
    init {
        firestore = FirebaseFirestore.getInstance()
    }

    /**
     * The JVM name is changed because the property settingStudentDemoClass already produces a JVM
     * getter named getSettingStudentDemoClass, which this function would otherwise clash with.
     */
    @JvmName("settingStudentDemoClassOf")
    fun getSettingStudentDemoClass(): MutableLiveData<String> {
        return settingStudentDemoClass
    }

}
