/*
 * A view model that reads and writes Firestore documents for the teacher and student matching
 * flow: it fetches profiles, applies to or withdraws from requirement posts, files reports, sends
 * proposals and creates classrooms. Each public method starts a Firestore task and chains any
 * dependent write inside the success handler of the step before it, so a later write runs only
 * after the earlier one succeeded. Results reach the UI by setting one of the LiveData fields, and
 * failures go to a failure listener built from this view model and an index. The one long-lived
 * resource is the snapshot listener from findAvailableTeachers, which onCleared detaches.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.ActionSuccessListener
import app.callbacks3.CallbackSuccessListener2
import app.callbacks3.FindTeacherStudentFailureListener
import app.callbacks3.FunctionSuccessListener
import app.callbacks3.FunctionSuccessListener2
import app.callbacks3.MultiViewFirestoreListener
import app.callbacks3.TeacherStudentFailureListener
import app.callbacks3.TeacherStudentFailureListener2
import app.callbacks3.TeacherStudentStateFailureListener
import app.model3.ClassroomData
import app.model3.TeacherProfile
import app.model3.UserProfile
import app.report.ReportPost
import app.report.ReportStudent
import app.report.TeacherDescriptionForPost
import app.request.LearningRequest
import app.request.Proposal
import app.request.ReportTeacher
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.FirebaseFirestore

@Suppress("UNCHECKED_CAST")
open class BaseFindTeacherStudent : ViewModel() {

    /**
     * One Firestore instance is shared by every query and write in this class.
     */
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Each LiveData is created on first access; the success paths in this class only ever set the
     * Boolean ones to true, so observers should react to a value arriving rather than to its
     * content.
     */
    val applyResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds the result of fetchTeacher, or null when the teacher document does not exist.
     */
    val teacherObject: MutableLiveData<TeacherProfile?> by lazy { MutableLiveData<TeacherProfile?>() }
    val applyRemoveResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds the result of fetchStudent, or null when the student document does not exist.
     */
    val studentObject: MutableLiveData<UserProfile?> by lazy { MutableLiveData<UserProfile?>() }
    val reportPostResponse: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val profileUpdated: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val reportTeacherResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val reportStudentResponse: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val studentRequirementPostObject: MutableLiveData<Any?> by lazy {
        MutableLiveData<Any?>()
    }
    val teacherCheckingResponse: MutableLiveData<Any?> by lazy {
        MutableLiveData<Any?>()
    }
    val proposalSend: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Set to true only after the student document update in createClassroomAutomatically succeeds.
     */
    val classroomAutomaticallyCreated: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var learningRequest: LearningRequest? = null
    var isBusy: Boolean = false
    var proposal: Proposal? = null

    /** Whether the open chat may still send a proposal; the chat clears it once one is sent or seen. */
    var canSendProposal = true
    var requestId: String? = null
    /** Set when the student opens a teacher chat from the post. */
    var chatOpened = false
    /**
     * Kept so that a new search or onCleared can detach the live query before it is replaced or
     * the view model is gone.
     */
    private var availableTeachersRegistration: ListenerRegistration? = null
    /**
     * Queries at most one teacher whose currentIDsForTeaching array contains the subject. A
     * country code of "in" matches only teachers with exactly that code, while any other code, for
     * example "us", matches every teacher whose code is not "in", including "gb". A Firestore
     * not-equal filter also skips documents that lack the countryCode field.
     */
    fun findAvailableTeachers(subject: String, countryCode: String) {
        val reference = if (countryCode == "in") {
            firestore.collection("Teachers")
                .whereArrayContains("currentIDsForTeaching", subject)
                .whereEqualTo("countryCode", countryCode)
                .limit(1)

        } else {
            firestore.collection("Teachers")
                .whereArrayContains("currentIDsForTeaching", subject)
                .where(
                    Filter.notEqualTo(FieldPath.of("countryCode"), "in")
                )
                .limit(1)
        }
        // Removing the old registration first keeps repeated searches from leaving several live
        // listeners feeding the same view model.
        availableTeachersRegistration?.remove()
        availableTeachersRegistration = reference.addSnapshotListener(MultiViewFirestoreListener(this, 0))
    }

    /**
     * The registration is nulled after removal so that no later call removes it a second time.
     */
    override fun onCleared() {
        availableTeachersRegistration?.remove()
        availableTeachersRegistration = null
        super.onCleared()
    }

    /**
     * Returns without doing anything when the classroom has no id. Writing with set overwrites any
     * existing classroom document that has the same id. Only after that succeeds are the teacher
     * and student updates started, side by side; arrayUnion keeps classroomIds free of duplicates.
     */
    fun createClassroomAutomatically(classroom: ClassroomData, teacherId: String, studentId: String) {
        val classroomId = classroom.id ?: return
        val task = firestore.collection("Classrooms")
            .document(classroomId)
            .set(classroom)
        task.addOnSuccessListener(CallbackSuccessListener2({ _ ->
            val task2 = firestore.collection("Teachers")
                .document(teacherId)
                .update(
                    mapOf("classroomIds" to FieldValue.arrayUnion(classroom.id), "currentClassroomID" to classroom.id)
                )
            // The teacher update's success handler is empty, and classroomAutomaticallyCreated
            // does not wait for it.
            task2.addOnSuccessListener(FunctionSuccessListener({ _ ->
            }, 0))
                .addOnFailureListener(TeacherStudentFailureListener(this@BaseFindTeacherStudent, 0))
            val task3 = firestore.collection("Students")
                .document(studentId)
                .update(
                    mapOf("classroomIds" to FieldValue.arrayUnion(classroom.id), "currentClassroomID" to classroom.id)
                )
            // This is the only step that signals completion, so the flag means that the classroom
            // and student writes succeeded.
            task3.addOnSuccessListener(CallbackSuccessListener2({ _ ->
                classroomAutomaticallyCreated.setValue(true)
            }, 0))
                .addOnFailureListener(TeacherStudentStateFailureListener(this@BaseFindTeacherStudent, 0))
        }, 2))
            .addOnFailureListener(TeacherStudentStateFailureListener(this@BaseFindTeacherStudent, 2))
    }

    /**
     * Clears both participant ids and marks the chat as reported. Both report flags are set on
     * success because both reportStudent and reportTeacher reach this method.
     */
    fun disableChat(postChatID: String) {
        val task = firestore.collection("PostChat")
            .document(postChatID)
            .update(
                mapOf("studentID" to null, "teacherID" to null, "reportedChat" to true)
            )
        task.addOnSuccessListener(FunctionSuccessListener2({ _ ->
            reportStudentResponse.setValue(true)
            reportTeacherResponse.setValue(true)
        }, 5))
            .addOnFailureListener(TeacherStudentFailureListener2(this@BaseFindTeacherStudent, 3))
    }


    /**
     * A snapshot whose getData is null means the document is missing, so null is posted and
     * observers still get an update for an unknown id.
     */
    fun fetchStudent(studentID: String) {
        val studentTask = firestore.collection("Students")
            .document(studentID).get()
        studentTask.addOnSuccessListener(ActionSuccessListener({ result ->
            val documentSnapshot = result as DocumentSnapshot
            studentObject.value = if (documentSnapshot.getData() != null)
                documentSnapshot.toObject(UserProfile::class.java)
            else
                null
        }, 1))
            .addOnFailureListener(FindTeacherStudentFailureListener(this@BaseFindTeacherStudent, 1))
    }

    fun fetchTeacher(teacherID: String) {
        val teacherTask = firestore.collection("Teachers")
            .document(teacherID)
            .get()
        teacherTask.addOnSuccessListener(FunctionSuccessListener({ result ->
            val documentSnapshot = result as DocumentSnapshot
            teacherObject.setValue(
                if (documentSnapshot.getData() != null)
                    documentSnapshot.toObject(
                        TeacherProfile::class.java
                    )
                else
                    null
            )
        }, 1))
            .addOnFailureListener(TeacherStudentFailureListener(this@BaseFindTeacherStudent, 1))
    }

    /**
     * Undoes an application in two ordered steps: first the post id is removed from the teacher's
     * appliedPostID, then, only if that succeeded, the teacher id is removed from the post's
     * teacherIDs. arrayRemove does nothing when the value is absent, so a repeated call still
     * succeeds.
     */
    fun removeTeacherFromApply(teacherId: String, postID: String) {
        val task = firestore.collection("Teachers").document(teacherId)
            .update("appliedPostID", FieldValue.arrayRemove(postID))
        task.addOnSuccessListener(ActionSuccessListener({ _ ->
            val task2 = firestore.collection("RequirementPost").document(postID)
                .update("teacherIDs", FieldValue.arrayRemove(teacherId))
            // applyRemoveResponse becomes true only after both arrays have been updated.
            task2.addOnSuccessListener(ActionSuccessListener({ _ ->
                applyRemoveResponse.setValue(true)
            }, 0)).addOnFailureListener(
                FindTeacherStudentFailureListener(this@BaseFindTeacherStudent, 0)
            )
        }, 3)).addOnFailureListener(FindTeacherStudentFailureListener(this@BaseFindTeacherStudent, 3))
    }

    fun reportPost(reportPost: ReportPost) {
        // document() with no id creates a new auto-id document, so each report is stored
        // separately and never overwrites an earlier one.
        val task = firestore.collection("ReportPost").document().set(reportPost)
        task.addOnSuccessListener(FunctionSuccessListener2({ _ ->
            reportPostResponse.setValue(true)
        }, 4))
            .addOnFailureListener(TeacherStudentFailureListener2(this@BaseFindTeacherStudent, 2))
    }

    /**
     * After the report is stored, the chat is disabled when a chat id is present, and the
     * teacher's application is withdrawn when a post id is present; the two run independently. No
     * LiveData is set here directly, so when both ids are null a successful report changes nothing
     * the UI observes.
     */
    fun reportStudent(reportStudent: ReportStudent) {
        val task = firestore.collection("ReportStudent").document().set(reportStudent)
        task.addOnSuccessListener(FunctionSuccessListener({ _ ->
            if (reportStudent.postChatID != null) {
                disableChat(reportStudent.postChatID!!)
            }
            if (reportStudent.postID != null) {
                removeTeacherFromApply(reportStudent.teacherId, reportStudent.postID!!)
            }
        }, 2))
            .addOnFailureListener(TeacherStudentFailureListener(this@BaseFindTeacherStudent, 2))
    }

    /**
     * Mirrors reportStudent: the follow-up calls carry the visible result, through disableChat's
     * flags or applyRemoveResponse.
     */
    fun reportTeacher(reportTeacher: ReportTeacher) {
        val task = firestore.collection("ReportTeacher").document().set(reportTeacher)
        task.addOnSuccessListener(CallbackSuccessListener2({ _ ->
            if (reportTeacher.postChatID != null) {
                disableChat(reportTeacher.postChatID!!)
            }
            // teacherId is nullable on ReportTeacher, so it is checked together with postID.
            if (reportTeacher.postID != null && reportTeacher.teacherId != null) {
                removeTeacherFromApply(reportTeacher.teacherId!!, reportTeacher.postID!!)
            }
        }, 3))
            .addOnFailureListener(TeacherStudentStateFailureListener(this@BaseFindTeacherStudent, 3))
    }

    /**
     * Each proposal goes into a new auto-id document; proposalSend is set to true once the write
     * succeeds.
     */
    fun sendProposal(proposal: Proposal) {
        val task = firestore.collection("Proposal").document().set(proposal)
        task.addOnSuccessListener(FunctionSuccessListener2({ _ ->
            proposalSend.setValue(true)
        }, 3))
            .addOnFailureListener(TeacherStudentFailureListener2(this@BaseFindTeacherStudent, 1))
    }

    /**
     * The mirror of removeTeacherFromApply: the post id is added to the teacher's appliedPostID,
     * then the teacher id is added to the post's teacherIDs, and the second step runs only if the
     * first succeeded.
     */
    fun teacherApplyToPost(teacherID: String, postID: String, teacherDescriptionForPost: TeacherDescriptionForPost) {
        firestore.collection("Teachers").document(teacherID)
            .update("appliedPostID", FieldValue.arrayUnion(postID))
            .addOnSuccessListener(ActionSuccessListener({ _ ->
                firestore.collection("RequirementPost")
                    .document(postID).update("teacherIDs", FieldValue.arrayUnion(teacherID))
                    .addOnSuccessListener(FunctionSuccessListener2({ _ ->
                        if (teacherDescriptionForPost.teacherID != null) {
                            // The description is stored under the post, keyed by the teacher id,
                            // so a second application by the same teacher replaces it; it is
                            // skipped when the description has no teacherID.
                            firestore.collection("RequirementPost")
                                .document(postID).collection("TeacherDescriptionForPost")
                                .document(teacherDescriptionForPost.teacherID!!).set(teacherDescriptionForPost)
                        }
                        // The description write is not awaited, so applyResponse can be true while
                        // that write is still pending.
                        applyResponse.setValue(true)
                    }, 0))
                    .addOnFailureListener(TeacherStudentFailureListener2(this@BaseFindTeacherStudent, 0))
            }, 2))
            .addOnFailureListener(FindTeacherStudentFailureListener(this@BaseFindTeacherStudent, 2))
    }

    /**
     * update changes only the keys in the map, and a null value sets that field to null. Firestore
     * rejects update on a missing document, so the failure listener runs instead of
     * profileUpdated.
     */
    fun updateStudentProfile(studentID: String, studentMap: Map<String, Any?>) {
        val task = firestore.collection("Students")
            .document(studentID)
            .update(studentMap)
        task.addOnSuccessListener(CallbackSuccessListener2({ _ ->
            profileUpdated.setValue(true)
        }, 1))
            .addOnFailureListener(TeacherStudentStateFailureListener(this@BaseFindTeacherStudent, 1))
    }
}
