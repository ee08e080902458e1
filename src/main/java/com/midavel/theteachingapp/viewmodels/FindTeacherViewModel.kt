/*
 * Backs the student's find-a-teacher screens with Firestore and publishes results through lazily
 * created LiveData fields. Reads use snapshot listeners that keep pushing updates. The createPost,
 * deletePost and initiateChat methods run one-shot tasks, and their success handlers set
 * submitResponse or chatInitiateResponse. Applicants load in a chain: the Teachers listener from
 * getUserApplied goes to ApplyPostSnapshotListener. ApplyPostDescriptionHandler, given this view
 * model, then replaces proposalsRegistration with a listener on that post's proposals. Each of
 * these two registrations is removed before it is replaced, so only the latest post stays watched.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import app.callbacks3.FunctionSuccessListener
import app.callbacks3.FunctionSuccessListener2
import app.callbacks3.HomeViewModelFailureListener
import app.callbacks3.ResultSuccessHandler
import app.callbacks3.ViewModelFailureListener3
import app.callbacks3.ViewModelFailureListener4
import app.model3.TeacherProfile
import app.request.LearningRequest
import app.request.PostFormData
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.FailureRouter
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class FindTeacherViewModel : BaseFindTeacherStudent() {

    val postList: MutableLiveData<List<LearningRequest>?> by lazy { MutableLiveData<List<LearningRequest>?>() }

    val teachersList: MutableLiveData<List<TeacherProfile>> by lazy { MutableLiveData<List<TeacherProfile>>() }

    val submitResponse: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val chatInitiateResponse: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val postCreationLiveData: MutableLiveData<PostFormData?> by lazy { MutableLiveData<PostFormData?>() }
    val postChatList: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    /** Keeps [postCreationLiveData] in step with the post form settings (PostCreationData/FirstVersion). */
    fun fetchFormData() {
        firestore.collection("PostCreationData").document("FirstVersion").addSnapshotListener(app.callbacks3.ViewModelSnapshotListener(this, 2))
    }

    /** The student's own posts, kept in step in [postList]. */
    fun getPostsByStudentId(studentId: String) {
        firestore.collection("RequirementPost").whereEqualTo("userId", studentId).addSnapshotListener(app.callbacks3.QueryResultListener(this, 2))
    }

    /** The listeners of the applicants shown last and of their proposals; a new load replaces each. */
    private var appliedRegistration: ListenerRegistration? = null
    /**
     * Left public so ApplyPostDescriptionHandler can remove and replace it.
     */
    var proposalsRegistration: ListenerRegistration? = null

    /** The teachers who applied to [postId] (Teachers.appliedPostID), with their intros and proposal states, in [teachersList]. */
    fun getUserApplied(postId: String) {
        // Removing first stops the previous post's applicants from still updating the view model.
        appliedRegistration?.remove()
        appliedRegistration = firestore.collection("Teachers").whereArrayContains("appliedPostID", postId).addSnapshotListener(ApplyPostSnapshotListener(this, postId, 0))
    }

    fun createPost(request: LearningRequest) {

        // An empty documentId means a new post, so Firestore generates the id; otherwise set
        // overwrites the stored post with this request.
        val postDocRef = if(request.documentId.isEmpty()){
            firestore.collection("RequirementPost").document()
        }else{
            firestore.collection("RequirementPost").document(request.documentId)
        }

        val task = postDocRef.set(request)
        task.addOnSuccessListener(FunctionSuccessListener2({
            postDocRef.id;
            submitResponse.value = true

            // The day key follows the device clock, time zone and default locale, unlike the
            // server timestamp below, so the two may name different days near midnight.
            val currentDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())


            val updateData = HashMap<String, Any>()
            // Increments are applied on the server, so two posts created at the same moment are
            // both counted.
            updateData.put("noOfPostCreated", FieldValue.increment(1))
            updateData.put("lastPostCreatedID", postDocRef.id)
            updateData.put("lastPostCreatedDate", FieldValue.serverTimestamp())
            // per-day counter, addressed as a nested field path
            updateData.put("postCreatedMap.$currentDate", FieldValue.increment(1))
            // userId must be non-null or this throws, and by that point submitResponse is already
            // true.
            updateStudentProfile(request.userId!!, updateData)

        }, 12))
            .addOnFailureListener(ViewModelFailureListener3(this, 3))
    }

    fun deletePost(docId: String) {
        val task = firestore.collection("RequirementPost").document(docId).delete()
        task.addOnSuccessListener(FunctionSuccessListener2({
        }, 13))
            .addOnFailureListener(FailureRouter(4))
    }

    fun initiateChat(teacherId: String, postId: String, initiateMap: Map<String, Any?>) {
        // Looks for a chat already opened between this teacher and this post, so it is reused
        // rather than duplicated.
        val query = firestore.collection("PostChat").whereEqualTo("teacherID", teacherId).whereEqualTo("postID", postId)
        query.get().addOnSuccessListener(
            FunctionSuccessListener({ result ->
                val it = result as QuerySnapshot?
                // Existing Match Found
                if (it != null && it.size() != 0) {
                    for (document in it) {
                        // With several matches, each one is posted in turn, so the value ends on
                        // the last document's id.
                        chatInitiateResponse.value = document.id
                    }
                }
                // No Connection Found
                else {
                    // document() assigns the id locally before the write, so the id is known for
                    // the response.
                    val learningRequest = firestore.collection("PostChat").document()
                    learningRequest.set(initiateMap).addOnSuccessListener(ResultSuccessHandler({
                        // The id is published only after the write succeeds; a failure goes to
                        // ViewModelFailureListener4 instead.
                        chatInitiateResponse.value = learningRequest.id
                    }, 1))
                        .addOnFailureListener(ViewModelFailureListener4(this, 0))
                }

            }, 10)
        ).addOnFailureListener(HomeViewModelFailureListener(this, 1))
    }

}
