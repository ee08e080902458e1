/*
 * Reads and writes one classroom's study material topics and items in Firestore under
 * Classrooms/{id}, and passes results to the UI through LiveData flags, a live item list and
 * toasts. The classroom id comes from classroom, which is loaded from shared preferences when
 * null, and openingType chooses which topic collection the topic methods use. Each write attaches
 * a success handler that wraps a lambda and a failure listener built with a number.
 * getStudyMaterial keeps one snapshot listener, which is replaced on each call and removed in
 * onCleared. topicReference keeps a generated document between getStudyMaterialReference and a
 * successful topic save.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.CallbackSuccessListener
import app.callbacks3.CallbackSuccessListener2
import app.callbacks3.ErrorToastListener
import app.callbacks3.FunctionSuccessForwarder
import app.callbacks3.FunctionSuccessHandler
import app.callbacks3.ResultSuccessHandler
import app.callbacks3.StudyMaterialDeleteFailureListener
import app.callbacks3.StudyMaterialFailureListener
import app.callbacks3.ViewModelFailureListener
import app.callbacks3.ViewModelFailureListener4
import app.listeners.TaskFailureListener
import app.model3.ClassroomData
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.ChatFailureListener
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import studymaterial.StudyCourse
import studymaterial.StudyMaterial
import java.util.Date

class StudyMaterialLevelViewModel(application: Application) : AndroidViewModel(application) {
    private val firestore: FirebaseFirestore

    // Reference reused until a topic save succeeds, then cleared.
    var topicReference: DocumentReference? = null

    /**
     * The only live query listener from getStudyMaterial. It is removed before a new one is stored
     * and again in onCleared.
     */
    private var studyMaterialRegistration: ListenerRegistration? = null

    val studyMaterialTopicList by lazy {
        MutableLiveData<List<StudyCourse?>?>()
    }

    /**
     * This flag and the two below are only ever set to true in this class, each by the success
     * lambda of its write.
     */
    val studyMaterialTopicSubmitted by lazy {
        MutableLiveData<Boolean>()
    }

    val studyMaterialSubmitted by lazy {
        MutableLiveData<Boolean>()
    }

    val saveMaterialSubmitted by lazy {
        MutableLiveData<Boolean>()
    }

    val studyMaterialList by lazy {
        MutableLiveData<List<StudyMaterial>>()
    }

    var classroom: ClassroomData? = null
    var openingType = StudyMaterialOpeningType.COMMON

    /**
     * Maps openingType to the topic collection used by saveStudyMaterialTopic,
     * updateStudyMaterial, deleteStudyMaterialTopic and getStudyMaterialReference(false). For
     * example, LIVE_RECORDING resolves to LiveClassRecordingTopic. Because the when is an
     * expression with no else, each enum value must have a branch.
     */
    private val topicCollectionName: String
        get() {
            return when (openingType) {
                StudyMaterialOpeningType.COMMON -> {
                    "StudyMaterialTopic"
                }
                StudyMaterialOpeningType.LIVE_CLASS_NOTES -> {
                    "LiveClassNotesTopic"
                }
                StudyMaterialOpeningType.LIVE_RECORDING -> {
                    "LiveClassRecordingTopic"
                }
            }
        }

    init {
        firestore = FirebaseFirestore.getInstance()

    }

    /**
     * The first read loads classroom from shared preferences if it is null. If there is still no
     * id, the value is "NA", so every path then points at Classrooms/NA.
     */
    val currentClassroomId: String
        get() {
            if (classroom == null) {
                classroom = SharedPreferenceHelper.getCurrentClassroom(getApplication())
            }
            return if (classroom?.id != null) {
                classroom?.id!!

            } else {
                "NA"

            }
        }

    /**
     * A new auto-id document is made only when no reference is cached, so reset matters only on
     * that first call. For example, a call with false and then one with true both return the same
     * topic-collection document until a topic save succeeds.
     */
    fun getStudyMaterialReference(reset: Boolean): DocumentReference {
        if (topicReference == null) {
            if (reset) {
                topicReference = firestore.collection("Classrooms").document(currentClassroomId)
                    .collection("StudyMaterial").document()
            } else {
                topicReference = firestore.collection("Classrooms").document(currentClassroomId)
                    .collection(topicCollectionName).document()
            }

        }
        return topicReference as DocumentReference
    }

    /**
     * topic.id must be non-null, because !! throws otherwise. set replaces the whole document with
     * that id.
     */
    fun saveStudyMaterialFolder(topic: StudyMaterial) {
        val task = firestore.collection("Classrooms").document(currentClassroomId).collection("StudyMaterial")
            .document(topic.id!!).set(topic)
        task.addOnSuccessListener(FunctionSuccessHandler({
            saveMaterialSubmitted.value= true
        },17))
        task.addOnFailureListener(
            StudyMaterialFailureListener(this,1 )
        )
    }



    fun saveStudyMaterialTopic(topic: StudyCourse) {
        // A new topic gets the cached or a freshly made reference. An existing topic always
        // writes to the document named by topic.id.
        val referenceForSave = if (topic.id == null) {
            getStudyMaterialReference(false)
        } else {
            firestore.collection("Classrooms").document(currentClassroomId)
                .collection(topicCollectionName)
                .document(topic.id!!)
        }
        // For a new topic, topicReference is the reference made just above. Copying its id into
        // the object before set means the stored document holds its own id.
        if (topic.id == null) {
            topic.id = topicReference?.id
        }
        val task = referenceForSave.set(topic)

        task.addOnSuccessListener(FunctionSuccessHandler({
            // Clearing the cache only on success lets a failed save be retried on the same
            // document id, while the next new topic gets a fresh one.
            topicReference=null
            studyMaterialTopicSubmitted.value = true
        },16))
        task.addOnFailureListener(
            StudyMaterialFailureListener(this,0)
        )

    }


    /** Keeps [studyMaterialList] in step with topic [topicId]'s materials of [type] (ALL_TYPE: all). */
    fun getStudyMaterial(topicId: String, type: StudyMaterialType) {
        var query: Query = firestore.collection("Classrooms").document(currentClassroomId)
            .collection("StudyMaterial").whereEqualTo("studyMaterialTopicId", topicId)
        // ALL_TYPE adds no type filter. Any other type is matched by its enum name stored as a
        // string.
        if (type != StudyMaterialType.ALL_TYPE) query = query.whereEqualTo("studyMaterialType", type.name)
        // Removing the old listener first means only the latest topic and type reach
        // studyMaterialList.
        studyMaterialRegistration?.remove()
        // When a snapshot arrives with an error, it is ignored, so the list keeps its last value.
        studyMaterialRegistration = query.addSnapshotListener { value, error ->
            if (error == null) studyMaterialList.value = value?.toObjects(StudyMaterial::class.java)
        }
    }

    override fun onCleared() {
        studyMaterialRegistration?.remove()
        studyMaterialRegistration = null
        super.onCleared()
    }

    /** Adds [studentName] to the viewers of material [materialId]. */
    fun markAsViewed(materialId: String, studentName: String) {
        // arrayUnion adds the name only if it is absent, so repeat views add no duplicates. No
        // listeners are attached, so the result of this update is not observed.
        firestore.collection("Classrooms").document(currentClassroomId).collection("StudyMaterial")
            .document(materialId).update("viewed", FieldValue.arrayUnion(studentName))
    }

    /**
     * Creates a new auto-id document and writes that id into the object before set, so the stored
     * material carries its own id.
     */
    fun saveStudyMaterial(studyMaterial: StudyMaterial) {
        val studyMaterialReference = firestore.collection("Classrooms").document(currentClassroomId)
            .collection("StudyMaterial").document()
        studyMaterial.id = studyMaterialReference.id

        val task = studyMaterialReference.set(studyMaterial)
        task.addOnSuccessListener(CallbackSuccessListener({
            studyMaterialSubmitted.value = true
        },15))
        task.addOnFailureListener(
            StudyMaterialDeleteFailureListener(this, 0)
        )

    }

    /**
     * studyMaterial.id must be non-null. set overwrites any existing document with that id.
     */
    fun saveStudyMaterialWithID(studyMaterial: StudyMaterial) {
        val task = firestore.collection("Classrooms").document(currentClassroomId).collection("StudyMaterial")
            .document(studyMaterial.id!!).set(studyMaterial)
        task.addOnSuccessListener(CallbackSuccessListener2({
            studyMaterialSubmitted.value = true
        },15))
        task.addOnFailureListener(
            ViewModelFailureListener(this,7)
        )

    }

    /**
     * Updates only the fields in map, on a document in the topic collection chosen by openingType.
     * The update fails if the document does not exist.
     */
    fun updateStudyMaterial(id: String, map: HashMap<String, Any>) {
        val task = firestore.collection("Classrooms").document(currentClassroomId)
            .collection(topicCollectionName).document(id).update(map)
        task.addOnSuccessListener(ResultSuccessHandler({
            Toast.makeText(getApplication(), "updated Successfully.", Toast.LENGTH_SHORT)
                .show()
        },15))

        task.addOnFailureListener(
            ViewModelFailureListener4(this,3)
        )

    }
    /**
     * Targets the StudyMaterial collection rather than the topic collection. Because the map
     * allows nulls, fields can be written as null.
     */
    fun updateStudyMaterialItem(id: String, map: Map<String, Any?>) {
        val task = firestore.collection("Classrooms").document(currentClassroomId).collection("StudyMaterial")
            .document(id)
            .update(map)
        task.addOnSuccessListener(FunctionSuccessHandler({
            Toast.makeText(getApplication(), "updated Successfully.", Toast.LENGTH_SHORT)
                .show()
        },18))
        task.addOnFailureListener(
            StudyMaterialFailureListener(this,2)
        )

    }

    /**
     * Deletes only the topic document. Materials whose studyMaterialTopicId points at it stay in
     * StudyMaterial.
     */
    fun deleteStudyMaterialTopic(id: String) {
        val task = firestore.collection("Classrooms").document(currentClassroomId)
            .collection(topicCollectionName).document(id).delete()
        task.addOnSuccessListener(CallbackSuccessListener({
            Toast.makeText(getApplication(), "Deleted Successfully.", Toast.LENGTH_SHORT)
                .show()
        },16))
        task.addOnFailureListener(
            StudyMaterialDeleteFailureListener(this,1)
        )

    }

    /**
     * Nothing is done on success. Failure goes to a listener that is given no reference to this
     * view model.
     */
    fun deleteStudyMaterials(id: String) {
        val task = firestore.collection("Classrooms").document(currentClassroomId)
            .collection("StudyMaterial").document(id).delete()
        task.addOnSuccessListener(ResultSuccessHandler({

        },14))
        task.addOnFailureListener(
            TaskFailureListener(7)
        )

    }


    /**
     * Writes topic into classroom classroomId, then copies every material of the current classroom
     * that belongs to this topic into that classroom. The material copy starts only after the
     * topic write succeeds. The topic goes to LiveClassRecordingTopic when isLiveRecording is
     * true, and to StudyMaterialTopic otherwise.
     */
    fun copyStudyMaterialTopic(classroomId: String,topic: StudyCourse, context: Context) {
        val classroomReference=firestore.collection("Classrooms").document(classroomId)
        var topicReference=if(topic.isLiveRecording==true){
            classroomReference.collection("LiveClassRecordingTopic").document(topic.id.toString())
        }else{
            classroomReference.collection("StudyMaterialTopic").document(topic.id.toString())
        }

        // A null or empty id skips the whole copy. Without this check, toString would have given a
        // document named "null".
        if (topic.id?.isNotEmpty()==true) {
            // The timestamp is set on the caller's object, so the caller also sees the new date.
            topic.timestamp= Date()
            val task = topicReference.set(topic)
            task.addOnSuccessListener(FunctionSuccessForwarder({
                val topicId=topic.id.toString()
                val refernceToCopyMaterial=firestore.collection("Classrooms").document(currentClassroomId
                ).collection("StudyMaterial")
                val refernceToPastMaterial=firestore.collection("Classrooms").document(classroomId).collection(
                    "StudyMaterial")
                val batch=firestore.batch()
                // Reads the whole StudyMaterial collection of the current classroom and filters by
                // topic id in the loop below, instead of in the query.
                val taskForStudyMaterial = refernceToCopyMaterial.get()
                taskForStudyMaterial.addOnSuccessListener(FunctionSuccessForwarder({
                    snapshot ->
                    for(value in snapshot as QuerySnapshot){
                        val material=value.toObject(StudyMaterial::class.java)
                        if(material.studyMaterialTopicId==topicId){
                            // Clears the viewer list, so no one has viewed the copy in the target
                            // classroom.
                            material.viewed= mutableListOf()
                            // Keeps the source document id, so copying the same topic again
                            // overwrites the earlier copies instead of adding new ones.
                            val docRef=refernceToPastMaterial.document(value.id)
                            batch.set(docRef,material)
                        }
                    }

                    // All material writes go in one batch, so they are applied together or not at
                    // all. If no material matches, an empty batch is committed.
                    val commitTask=batch.commit()
                    commitTask.addOnSuccessListener(CallbackSuccessListener({
                        Toast.makeText(context,"Copied successfully",Toast.LENGTH_SHORT).show()
                    },0)).addOnFailureListener(ErrorToastListener(context,0))
                },16)).
                addOnFailureListener(ChatFailureListener(3))


            },15)).
            addOnFailureListener(ChatFailureListener(2))


        }
    }

    /**
     * Stores the uploaded link and marks the item with workManagerUploaded = true. No listeners
     * are attached, so a missing document or a failed update is not reported.
     */
    fun saveStudyMaterialLink(docId: String,backendLink: String) {
        val updateMap= hashMapOf<String,Any>(
            "studyMaterialLink" to backendLink,
            "workManagerUploaded" to true
        )
        firestore.collection("Classrooms").document(currentClassroomId)
            .collection("StudyMaterial")
            .document(docId)
            .update(updateMap)

    }


}
