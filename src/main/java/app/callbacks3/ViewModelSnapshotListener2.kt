/*
 * Feeds Firestore query snapshots into one of two view models. Branch 0 collects UserProfile
 * documents into BaseHomeViewModel.pendingList and signals studentListResponse. Any other branch
 * collects LearningRequest documents into FindStudentViewModel.appliedPostList.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import androidx.lifecycle.ViewModel
import app.model3.UserProfile
import app.request.LearningRequest

class ViewModelSnapshotListener2(private val viewModel: ViewModel, private val branch: Int) :
    EventListener<QuerySnapshot> {
    override fun onEvent(result: QuerySnapshot?, error: FirebaseFirestoreException?) {
        when (branch) {
            0 -> {
                val baseHomeViewModel = this@ViewModelSnapshotListener2.viewModel as BaseHomeViewModel
                if (error != null) {
                    baseHomeViewModel.studentListResponse.value = false
                } else {
                    // pendingList is replaced before the empty check, so a null or empty result
                    // leaves it empty, while an error keeps the previous list.
                    baseHomeViewModel.pendingList = ArrayList()
                    if (result == null || result.isEmpty) {
                        baseHomeViewModel.studentListResponse.value = false
                    } else {
                        for (document in result.documents) {
                            val userProfile = document.toObject(UserProfile::class.java)
                            // Documents that fail to convert are skipped, so the response can be
                            // true with fewer profiles than documents, or with none.
                            if (userProfile != null) {
                                val arrayList = baseHomeViewModel.pendingList
                                if (arrayList != null) {
                                    arrayList.add(userProfile)
                                }
                            }
                        }
                        baseHomeViewModel.studentListResponse.value = true
                    }
                }
            }
            else -> {
                val findStudentViewModel = this@ViewModelSnapshotListener2.viewModel as FindStudentViewModel
                val liveDataList = findStudentViewModel.appliedPostList
                if (error != null) {
                    // Null marks an error, while an empty list marks a query with no matches,
                    // which lets observers tell the two cases apart.
                    liveDataList.value = null
                } else {
                    val arrayList2 = ArrayList<LearningRequest>()
                    if (result == null || result.isEmpty) {
                        liveDataList.value = arrayList2
                    } else {
                        for (document2 in result.documents) {
                            val learningRequest = document2.toObject(LearningRequest::class.java)
                            if (learningRequest != null) {
                                arrayList2.add(learningRequest)
                            }
                        }
                        liveDataList.value = arrayList2
                    }
                }
            }
        }
    }
}
