/*
 * Loads the user's classrooms from a Firestore query snapshot into MainViewModel and chooses the
 * current classroom. A document whose id equals pendingJoinCode becomes current. If no code is
 * pending, the first classroom becomes current and its id is stored as the pending code, which
 * MainViewModelSnapshotListener also reads and writes. The list is then published to
 * classroomMembers, classroomList and classroomListLive before classroomListResponse turns true.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.model3.ClassroomData

class MainClassroomsListener(private val viewModel: MainViewModel) : EventListener<QuerySnapshot> {
    override fun onEvent(result: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val classroomListResponse = this.viewModel.classroomListResponse
        if (error != null) {
            classroomListResponse.value = false
            return
        }
        val arrayList = ArrayList<ClassroomData>()
        // An empty result is reported the same way as an error, and the stored lists keep their
        // previous contents.
        if (result == null || result.isEmpty) {
            classroomListResponse.value = false
            return
        }
        for (document in result.documents) {
            val classroomData = document.toObject(ClassroomData::class.java)
            if (document.id == this.viewModel.pendingJoinCode) {
                this.viewModel.saveCurrentClassroom(classroomData)
            }
            if (classroomData != null) {
                arrayList.add(classroomData)
            }
        }
        if (this.viewModel.pendingJoinCode == null) {
            this.viewModel.saveCurrentClassroom(arrayList[0])
            val currentClassroom = this.viewModel.currentClassroom
            // Storing the id makes later snapshots select the same classroom by id instead of by
            // position.
            this.viewModel.pendingJoinCode =  currentClassroom?.id
        }
        this.viewModel.classroomMembers = arrayList
        // Home (a notification's class_id) and the assignment list read the same list as classroomList.
        this.viewModel.classroomList = arrayList
        this.viewModel.classroomListLive.value = arrayList
        // Set last, so observers of the response flag find the lists already filled.
        classroomListResponse.value = true
    }
}
