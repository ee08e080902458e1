/*
 * Callback for a Void-result task that adds classroomId to the teacher document's
 * pendingClassroomIds array in Firestore, then sets joinClassroomResponseTeacher to true;
 * arrayUnion leaves the array unchanged if the id is already there.
 */
package com.midavel.theteachingapp.viewmodels

import com.google.firebase.firestore.FieldValue

internal class MainViewModelTeacherRequestToJoin(private val viewModel: MainViewModel, private val classroomId: String?, private val teacherId: String) :
    (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        val pid = HashMap<String, Any?>()
        pid["pendingClassroomIds"] = FieldValue.arrayUnion(classroomId)
        viewModel.firestore.collection("Teachers").document(teacherId).update(pid)
        viewModel.joinClassroomResponseTeacher.value = true
    }
}
