/*
 * Callback run with a Void result that records a student joining a classroom. It stores the
 * classroom id as pendingJoinCode and sets it as the in-memory student's current classroom. It
 * then saves that student to shared preferences and adds studentId to the classroom's studentIds
 * in Firestore. MainViewModelUpdateStudentSuccess handles that write's success, and
 * MainViewModelClassroomFailureHandler handles its failure.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import app.callbacks3.MainViewModelClassroomFailureHandler
import app.model3.ClassroomData
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.FieldValue

internal class MainViewModelUpdateStudent(
    private val viewModel: MainViewModel,
    private val classroom: ClassroomData,
    private val studentId: String?
): (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // newClassroom is the same reference as classroom, not a copy.
        val newClassroom = classroom
        viewModel.pendingJoinCode = newClassroom.id

        // With a null classroom id, neither the id list nor the current classroom changes.
        classroom.id?.let { classId ->
            viewModel.student?.classroomIds?.add(classId)
            viewModel.student?.currentClassroomID = newClassroom.id
        }

        viewModel.student?.let {
            SharedPreferenceHelper.saveUser(viewModel.getApplication<Application>(), it, AppUser.IS_STUDENT)
        }
        // Add the student to the classroom's student list
        newClassroom.id?.let{
            // arrayUnion leaves studentIds unchanged when studentId is already listed.
            viewModel.firestore.collection("Classrooms").document(it)
                .update("studentIds", FieldValue.arrayUnion(studentId))
                .addOnSuccessListener(
                    MainViewModelUpdateStudentSuccess(
                        viewModel
                    )::invoke
                )
                .addOnFailureListener(
                    MainViewModelClassroomFailureHandler(
                        viewModel, 0
                    )
                )
        }
    }
}
