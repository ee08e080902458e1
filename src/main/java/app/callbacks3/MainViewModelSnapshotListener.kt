/*
 * Turns a Firestore teacher profile document into teacherObject on MainViewModel. With teacherMode
 * false, it also stores the profile as teacher, derives pendingJoinCode, makes the matching cached
 * classroom current, copies classroomIds and saves the user in shared preferences. With
 * teacherMode true, only teacherObject is set.
 */
package app.callbacks3

import android.app.Application
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import app.model3.ClassroomData
import app.model3.TeacherProfile

class MainViewModelSnapshotListener(private val viewModel: MainViewModel, private val teacherMode: Boolean) :
    EventListener<DocumentSnapshot> {
    override fun onEvent(result: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        val teacherObject = this.viewModel.teacherObject
        if (error != null) {
            teacherObject.value = null
        } else if (result == null || !result.exists()) {
            teacherObject.value = null
        } else {
            val userProfile = result.toObject(TeacherProfile::class.java)
            // If conversion yields null, nothing is published and teacherObject keeps its previous
            // value.
            if (userProfile != null) {
                if (!this.teacherMode) {
                    this.viewModel.teacher = userProfile
                    // currentClassroomID takes precedence, and the embedded currentClassroom's id
                    // is only a fallback; if both are null, pendingJoinCode keeps its old value.
                    if (userProfile.currentClassroomID == null) {
                        val currentClassroom = userProfile.currentClassroom
                        if (currentClassroom != null) {
                            this.viewModel.pendingJoinCode = currentClassroom.id
                        }
                    } else {
                        this.viewModel.pendingJoinCode = userProfile.currentClassroomID
                    }
                    // classroomMembers is filled by MainClassroomsListener. Before its first
                    // snapshot the list may be null and this loop does nothing, leaving that
                    // listener to pick the classroom by pendingJoinCode.
                    for (classroomData in this.viewModel.classroomMembers ?: emptyList<ClassroomData>()) {
                        if (classroomData.id == this.viewModel.pendingJoinCode) {
                            this.viewModel.saveCurrentClassroom(classroomData)
                        }
                    }
                    this.viewModel.classroomIds = userProfile.classroomIds
                    SharedPreferenceHelper.saveUser(this.viewModel.getApplication<Application>(), userProfile, AppUser.IS_TEACHER)
                }
                // Published after the side effects above, so observers see the updated view model
                // state.
                teacherObject.value = userProfile
            }
        }
    }
}
