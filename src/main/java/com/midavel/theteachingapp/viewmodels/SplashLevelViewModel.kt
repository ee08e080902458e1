/*
 * Loads the signed-in user's profile and writes classroom data for a teacher, exposing results
 * through LiveData. fetchUserData checks the Students and Teachers collections in parallel and
 * reports a missing user only when both lookups come back empty. saveClassroom writes the
 * classroom first and then updates the teacher document, so submitResponse turns true only after
 * both writes succeed. Failures go to handler objects built with this ViewModel.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.PaymentViewModelFailureListener
import app.callbacks3.ViewModelFailureHandler
import app.callbacks3.ViewModelFailureListener4
import app.model3.ClassroomData
import app.model3.TeacherProfile
import app.model3.UserProfile
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

class SplashLevelViewModel(application: Application) : AndroidViewModel(application) {
    var currentTeacher: TeacherProfile? = null
    val db = FirebaseFirestore.getInstance()

    val submitResponse: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val isUserExists: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val studentObject: MutableLiveData<UserProfile> by lazy { MutableLiveData<UserProfile>() }
    val teacherObject: MutableLiveData<TeacherProfile> by lazy { MutableLiveData<TeacherProfile>() }

    val instituteObject: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val initialKeysObject: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    fun fetchUserData(userId: String) {
        // The user is reported missing only when neither collection has the document
        var responses = 0

        db.collection("Students").document(userId).get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.data != null) {
                    // Maps the document's fields onto UserProfile and pushes the result to
                    // studentObject.
                    val user = documentSnapshot.toObject(UserProfile::class.java)
                    studentObject.value = user
                } else {
                    responses++
                    if (responses == 2) {
                        isUserExists.value = false
                    }
                }
            }
            .addOnFailureListener(ViewModelFailureListener4(this, 2))

        db.collection("Teachers").document(userId).get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.data != null) {
                    // A teacher match is published separately through teacherObject, so observers
                    // can tell the roles apart.
                    val user = documentSnapshot.toObject(TeacherProfile::class.java)
                    teacherObject.value = user
                } else {
                    responses++
                    if (responses == 2) {
                        isUserExists.value = false
                    }
                }
            }
            .addOnFailureListener(PaymentViewModelFailureListener(this, 2))

    }

    fun saveClassroom(
        classroom: ClassroomData,
        teacher: TeacherProfile,
        classroomID: String,
    ) {
        val classroomRef = db.collection("Classrooms").document(classroomID)
        // document(classroomID) keeps the given id, so the classroom's stored id always equals
        // classroomID.
        classroom.id = classroomRef.id

        // The teacher object is changed in memory before any write, so the caller's instance
        // carries the new ids even if a later write fails.
        teacher.classroomIds.add(classroomRef.id)
        teacher.currentClassroomID = classroom.id
        classroomRef.set(classroom).addOnSuccessListener {
            // The subject list can arrive null from stored data, so it is created before contains
            // and add are used.
            if (teacher.subjectList == null) {
                teacher.subjectList = arrayListOf()
            }

            val subject = classroom.subjectName
            // Skips a null subject and avoids adding the same subject name twice.
            if (subject != null && !teacher.subjectList.contains(subject)) {
                teacher.subjectList.add(subject)
            }


            // Only these fields are updated on the teacher document. Both lower-case fields are
            // built from the same normalized subject list, so they stay consistent with
            // subjectList.
            val updateMap = linkedMapOf<String, Any?>(
                "classroomIds" to FieldValue.arrayUnion(classroom.id), // APPEND, don't rebuild
                "currentClassroomID" to teacher.currentClassroomID,
                "subjectList" to teacher.subjectList,
                "lowerSubjectList" to MiscHelperKotlin.normalizeTags(teacher.subjectList),
                "lowerSubjectMap" to MiscHelperKotlin.toLookupMap(MiscHelperKotlin.normalizeTags(teacher.subjectList)),
            )

            // A teacher with no id skips the teacher update, so submitResponse is never set.
            teacher.id?.let {
                db.collection("Teachers").document(it).update(updateMap)
                    .addOnSuccessListener {
                        // The cached teacher is replaced only after the teacher update is
                        // confirmed.
                        currentTeacher = teacher
                        submitResponse.value = true
                    }.addOnFailureListener(
                        ViewModelFailureHandler(
                            this,
                            4
                        )
                    )
            }

        }.addOnFailureListener(ViewModelFailureHandler(this, 4))


    }

    fun updateClassroom(
        classroomId: String,
        map: HashMap<String, Any>,
    ) {
        val classroomRef = db.collection("Classrooms").document(classroomId)

        // update changes only the keys in map and fails when the classroom document does not
        // exist. Failures use the same handler as saveClassroom.
        classroomRef.update(map).addOnSuccessListener {
            submitResponse.value = true
        }.addOnFailureListener(ViewModelFailureHandler(this, 4))

    }


}
