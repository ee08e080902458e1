/*
 * Backs a set of miscellaneous screens by reading and writing Firestore documents, calling the
 * "getAIQuestions" callable function and turning raw question maps into Question objects. Most
 * async methods report their outcome by setting a MutableLiveData field that screens observe,
 * usually true/false or an object or null; getWalletBalance uses callbacks instead.
 * Classroom-scoped paths all go through getCurrentClassroomId, which reads the classroom from
 * shared preferences once and then caches it in currentClassroom. One snapshot registration is
 * kept and removed on re-registration and in onCleared. Several LiveData fields are never set in
 * this class and only relay values written by other callers.
 */
package com.midavel.theteachingapp.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.PolicyData
import app.model.FaqEntry
import app.helpers.BasicDetails
import app.model2.ContactUsFeedback
import app.model2.QuizQuestion
import app.model3.ClassroomData
import app.requests.FeatureRequest
import app.requests.RaiseIssue
import app.requests.RequestCallBack
import app.requests.SupportFeature
import app.test.model.Question
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import liveclass.LiveClass
import schedule2.Schedule
import schedule2.ScheduleListHolder
import wallet.UserWallet

class BaseMiscViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the one snapshot registration from observeLiveClassSchedule, so it can be removed
     * before a replacement is attached and when the ViewModel is cleared.
     */
    private var liveClassListener: ListenerRegistration? = null
    /**
     * Public and mutable: assigning it changes which classroom every later classroom-scoped query
     * targets.
     */
    var currentClassroom: ClassroomData? = null
    /**
     * Returns the cached classroom's id, or an empty string when neither the cache nor shared
     * preferences yields a classroom.
     */
    fun getCurrentClassroomId(): String {
        // Preferences are read only while the cache is null. After that, a classroom changed in
        // preferences is not picked up until currentClassroom is reassigned or the ViewModel is
        // recreated.
        if (currentClassroom == null) currentClassroom = SharedPreferenceHelper.getCurrentClassroom(getApplication<Application>())
        return currentClassroom?.id ?: ""
    }

    /**
     * Published by getPolicyAndTerm; null covers both a missing document and a failed read.
     */
    val policyDataObject: MutableLiveData<PolicyData?> by lazy { MutableLiveData<PolicyData?>() }

    /**
     * Published by fetchSupportFeature, using the same null convention as policyDataObject.
     */
    val supportFeatureObject: MutableLiveData<SupportFeature?> by lazy { MutableLiveData<SupportFeature?>() }


    val goBackFromWeb: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val askSTTPermission: MutableLiveData<com.midavel.theteachingapp.enums.PermissionType?> by lazy { MutableLiveData<com.midavel.theteachingapp.enums.PermissionType?>() }

    val loadingCompleted: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var selectedTopic: String? = null
    var selectedChapter: String? = null

    /**
     * Like openPremium, paymentDetails and pricingDialogUpgradeClick, this Any?-typed field is
     * never set in this class, so its values come entirely from callers.
     */
    val doneCroping: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    val openPremium: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    val paymentDetails: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    val pricingDialogUpgradeClick: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    /**
     * Output of getAIQuestions, delivered with postValue, so it arrives after the synchronous
     * isLoading update.
     */
    val questions: MutableLiveData<List<QuizQuestion>> by lazy { MutableLiveData<List<QuizQuestion>>() }
    /**
     * This class only ever sets isLoading to false, inside getAIQuestions; it never sets it to
     * true.
     */
    val isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val errorMessage: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }

    /**
     * Outcome of saveLiveClassSchedule.
     */
    val submitResponse: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    /**
     * Not set anywhere in this class; the parameter of saveLiveClassSchedule has the same name and
     * shadows it.
     */
    val scheduleList: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    /**
     * Set by getFAQList: an empty list means the collection has no documents, while null means the
     * read failed.
     */
    val fAQList: MutableLiveData<List<FaqEntry>?> by lazy { MutableLiveData<List<FaqEntry>?>() }

    /**
     * Shared by updateStudentProfile and updateTeacherProfile, so an observer cannot tell from the
     * value which update finished.
     */
    val profileUpdated: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    val feedbackSend: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    val raiseIssueSend: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    /**
     * Not set anywhere in this class.
     */
    val allowAccountDelete: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    /**
     * Outcome of deleteUser.
     */
    val accountDeletedStatus: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    val requestCallBackSend: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    val featureRequestSend: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    /**
     * Carries the active class between the two queries of fetchActiveLiveClass and is cleared once
     * it has been prepended to the list.
     */
    var pendingLiveClass: LiveClass? = null
    val liveClassList: MutableLiveData<List<LiveClass>?> by lazy { MutableLiveData<List<LiveClass>?>() }

    /**
     * Neither read nor written elsewhere in this class.
     */
    var isFirstLoad: Boolean = true


    /**
     * Used only by getAIQuestions to reach the callable function.
     */
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    /**
     * Screen selections kept here survive configuration changes together with the ViewModel.
     */
    var profileDetailType = ProfileDetailType.ABOUT

    var questionsType = QuestionsType.study_material


    var selectedSubject: String = ""

    val db: FirebaseFirestore = FirebaseFirestore.getInstance()


    /**
     * Runs two queries in sequence. The history query runs only if the Active_Live_Class
     * subcollection has at least one document. An empty active collection and any failure both
     * publish null, so a null list does not tell "no active class" apart from an error.
     */
    fun fetchActiveLiveClass() {
        db.collection("Classrooms").document(getCurrentClassroomId()).collection("Active_Live_Class").get()
            .addOnSuccessListener { docs1 ->
                if (docs1.size() > 0) {
                    // Only the first document is used; with no orderBy, Firestore returns
                    // documents ordered by document ID.
                    val doc1 = docs1.documents[0]

                    // toObject can return null, in which case nothing is prepended later.
                    val activeClass = doc1.toObject(
                        LiveClass::class.java
                    )
                    pendingLiveClass = activeClass

                    // Fetches at most the 50 most recent classes by startTime. Example: 3 history
                    // documents plus an active class publish a list of 4 entries, with the active
                    // class at index 0.
                    db.collection("Classrooms").document(getCurrentClassroomId())
                        .collection("Live_Class")
                        .orderBy("startTime", Query.Direction.DESCENDING).limit(50)
                        .get()
                        .addOnSuccessListener { docs2 ->
                            val classList = ArrayList<LiveClass>()
                            for (doc in docs2) {
                                classList.add(
                                    doc.toObject(LiveClass::class.java)
                                )
                            }

                            // The active class is listed first
                            pendingLiveClass?.let {
                                classList.add(0, it)
                                // Clearing the field keeps a class from a previous fetch from
                                // being prepended again if this callback is reached without a
                                // fresh assignment.
                                pendingLiveClass = null
                            }
                            // setValue is valid here because Firestore task listeners run on the
                            // main thread by default.
                            liveClassList.setValue(classList)
                        }
                        .addOnFailureListener {
                            liveClassList.setValue(null)
                        }
                } else {
                    liveClassList.setValue(null)
                }
            }
            .addOnFailureListener {
                liveClassList.setValue(null)
            }
    }

    /**
     * Watches the Schedule/LiveClass document of the current classroom. Removing the earlier
     * registration first means repeated calls, for example after switching classroom, keep exactly
     * one listener. saveLiveClassSchedule writes to the same document.
     */
    fun observeLiveClassSchedule() {
        liveClassListener?.remove()

        liveClassListener = db
            .collection("Classrooms").document(getCurrentClassroomId())
            .collection("Schedule").document("LiveClass")
            .addSnapshotListener(app.callbacks3.FirestoreQueryListener(this, 1))
    }

    override fun onCleared() {
        liveClassListener?.remove()
        liveClassListener = null
        super.onCleared()
    }

    /**
     * role is used verbatim as the collection name. Deleting a Firestore document does not delete
     * its subcollections.
     */
    fun deleteUser(uid: String, role: String) {
        db.collection(role).document(uid).delete()
            .addOnSuccessListener {
                accountDeletedStatus.setValue(true)
            }
            .addOnFailureListener {
                accountDeletedStatus.setValue(false)
            }
    }

    /**
     * Reads the given document from the "Keys" collection.
     */
    fun getPolicyAndTerm(documentId: String) {
        db.collection("Keys").document(documentId).get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.data != null) {
                    val policyData = documentSnapshot.toObject(
                        PolicyData::class.java
                    )
                    policyDataObject.setValue(policyData)
                } else {
                    policyDataObject.setValue(null)
                }
            }
            .addOnFailureListener {
                policyDataObject.setValue(null)
            }
    }

    /**
     * Sends device, user and subscription details to the callable function. The reply is treated
     * as a JSON object: an explicit false status publishes its message, and otherwise the
     * "questions" array is parsed into QuizQuestion objects.
     */
    fun getAIQuestions(
        type: String,
        activityId: String?,
        isAppUser: AppUser,
        isPremium: Boolean,
        subscriptionType: SubscriptionType?,
    ) {
        val basicDetails: BasicDetails = MiscHelperKotlin.buildDeviceInfo(getApplication<Application>())

        // activityId is sent under the key "userId". Enums are sent by name, and a null
        // subscriptionType is sent as a null value.
        val params = hashMapOf(
            "type" to type,
            "classroomId" to getCurrentClassroomId(),
            "deviceID" to basicDetails.deviceID,
            "countryCode" to basicDetails.countryCode,
            "appLanguage" to basicDetails.appLanguage,
            "userId" to activityId,
            "isAppUser" to isAppUser.name,
            "isPremium" to isPremium,
            "subscriptionType" to subscriptionType?.name,
            "platform" to "Android"
        )

        functions.getHttpsCallable("getAIQuestions").call(params)
            .addOnSuccessListener { result1 ->
                try {
                    isLoading.setValue(false)
                    // Gson converts the function's Map result into a JsonObject; a result that is
                    // not an object throws here and ends in the catch block.
                    val jsonObject = Gson().toJsonTree(result1.data).asJsonObject

                    // Handle status
                    if (jsonObject.has("status") && jsonObject.has("message")) {
                        val status = jsonObject.get("status").asBoolean
                        val message = jsonObject.get("message").asString
                        if (!status) {
                            errorMessage.postValue(message)
                            return@addOnSuccessListener
                        }
                    }

                    // Handle questions
                    val questionsArray = jsonObject.getAsJsonArray("questions")
                    // A TypeToken keeps the List element type, which erasure would otherwise lose,
                    // so Gson builds QuizQuestion objects.
                    val questionType: Type = object : TypeToken<List<QuizQuestion>>() {}.type
                    val questions: List<QuizQuestion> = Gson().fromJson(
                        questionsArray,
                        questionType
                    )
                    this.questions.postValue(questions)
                } catch (e: Exception) {
                    isLoading.setValue(false)
                    errorMessage.postValue("")
                }
            }
            .addOnFailureListener {
                // The posted message is the exception's message, which can be null.
                isLoading.setValue(false)
                errorMessage.postValue(it.message)
            }
    }

    /** Every FAQ entry (collection "FAQ"); null on failure. The screen filters by role. */
    fun getFAQList() {
        // toObjects maps every document in the collection.
        db.collection("FAQ").get()
            .addOnSuccessListener { fAQList.value = it.toObjects(FaqEntry::class.java) }
            .addOnFailureListener { fAQList.value = null }
    }

    fun fetchSupportFeature() {
        // Always reads the fixed document "First_Version"; a missing document and a failure both
        // publish null.
        db.collection("SupportFeature").document("First_Version").get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.data != null) {
                    val supportFeature = documentSnapshot.toObject(
                        SupportFeature::class.java
                    )
                    supportFeatureObject.setValue(supportFeature)
                } else {
                    supportFeatureObject.setValue(null)
                }
            }
            .addOnFailureListener {
                supportFeatureObject.setValue(null)
            }
    }

    /**
     * Reports through callbacks instead of LiveData. A missing document or a null wallet gives
     * onSuccess(null), and only a failed read calls onError.
     */
    fun getWalletBalance(
        userId: String,
        onSuccess: (Long?) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        db
            .collection("UserWallet")
            .document(userId)
            .collection("wallet")
            .document("currentWallet")
            .get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    val wallet = snapshot.toObject(
                        UserWallet::class.java
                    )
                    onSuccess.invoke(if (wallet != null) wallet.walletBalance else null)
                } else {
                    onSuccess.invoke(null)
                }
            }
            .addOnFailureListener { onError(it) }
    }

    /**
     * Suppresses the Android lint check on null values passed to MutableLiveData.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun saveLiveClassSchedule(scheduleList: List<Schedule>) {
        // The whole schedule is stored as one list field of a single document. set without merge
        // replaces the entire document, which also triggers the listener from
        // observeLiveClassSchedule.
        val wrapper = ScheduleListHolder()
        wrapper.scheduleList = scheduleList as MutableList<Schedule>

        db.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Schedule")
            .document("LiveClass")
            .set(wrapper)
            .addOnSuccessListener {
                submitResponse.setValue(true)
            }
            .addOnFailureListener {
                submitResponse.setValue(false)
            }
    }

    fun sendFeedback(feedback: ContactUsFeedback) {
        // document() creates a new auto-ID each time, so every call adds a new feedback document,
        // including for repeated identical submissions.
        db
            .collection("ContactUsFeedback")
            .document()
            .set(feedback)
            .addOnSuccessListener {
                feedbackSend.setValue(true)
            }
            .addOnFailureListener {
                feedbackSend.setValue(false)
            }
    }

    fun sendRaiseIssue(issue: RaiseIssue) {
        // Adds a new auto-ID document for each issue submitted.
        db
            .collection("RaiseIssue")
            .document()
            .set(issue)
            .addOnSuccessListener {
                raiseIssueSend.setValue(true)
            }
            .addOnFailureListener {
                raiseIssueSend.setValue(false)
            }
    }
    fun sendRequestCallBack(requestCallBack: RequestCallBack) {
        // Adds a new auto-ID document for each callback request.
        db
            .collection("RequestCallback")
            .document()
            .set(requestCallBack)
            .addOnSuccessListener {
                requestCallBackSend.setValue(true)
            }
            .addOnFailureListener {
                requestCallBackSend.setValue(false)
            }
    }

    /**
     * update only changes the listed fields and fails if the student document does not exist,
     * which publishes false.
     */
    fun updateStudentProfile(programKey: String, updates: Map<String, Any?>) {

        db.collection("Students").document(programKey).update(updates)
            .addOnSuccessListener {
                profileUpdated.setValue(true)
            }
            .addOnFailureListener {
                profileUpdated.setValue(false)
            }
    }

    /**
     * Same as updateStudentProfile, but for the "Teachers" collection.
     */
    fun updateTeacherProfile(programKey: String, updates: Map<String, Any?>) {
        db.collection("Teachers").document(programKey).update(updates)
            .addOnSuccessListener {
                profileUpdated.setValue(true)
            }
            .addOnFailureListener {
                profileUpdated.setValue(false)
            }
    }

    fun sendFeatureRequest(featureRequest: FeatureRequest) {
        // Adds a new auto-ID document for each feature request.
        db
            .collection("RequestFeature")
            .document()
            .set(featureRequest)
            .addOnSuccessListener {
                featureRequestSend.setValue(true)
            }
            .addOnFailureListener {
                featureRequestSend.setValue(false)
            }
    }

    /**
     * Converts the "result" list of raw maps into Question objects. A missing or non-list "result"
     * returns an empty list. A malformed entry throws and aborts the whole parse, so no partial
     * list is returned.
     */
    fun parseQuestions(map: Map<String, Any?>): ArrayList<Question> {
        val questions: ArrayList<Question> = ArrayList<Question>()
        val resultList: List<Map<String, Any?>> =
            map.get("result") as? List<Map<String, Any?>> ?: return questions

        for (qData in resultList) {
            val question: Question = Question()

            question.id = qData.get("id") as? String
            question.question = qData.get("question") as? String
                ?: throw IllegalArgumentException("Question must not be null")
            // Any Number is accepted and truncated with toInt, so 2.0 becomes 2.
            question.answerPosition = (qData.get("answerPosition") as? Number)?.toInt()
            question.questionNumber =
                (qData.get("questionNumber") as? Number)?.toInt()
                    ?: throw IllegalArgumentException("Question number must not be null")

            // A missing mark or negativeMark defaults to 0.
            question.mark = (qData.get("mark") as? Number)?.toInt() ?: 0

            question.negativeMark =
                (qData.get("negativeMark") as? Number)?.toInt() ?: 0

            val questionType: QuestionType?
            when (qData.get("questionType") as? String) {
                "True-False" -> questionType =
                    QuestionType.TRUE_FALSE

                "MCQs" -> questionType =
                    QuestionType.MCQ

                "Subjective" -> questionType =
                    QuestionType.INTEGER

                else -> throw IllegalArgumentException("Unknown question type")
            }

            question.questionType = questionType

            if (question.questionType == QuestionType.MCQ) {
                // Every option must be a String; any other element throws ClassCastException
                // rather than IllegalArgumentException.
                val contentList = qData.get("content") as? List<*>
                question.content = if (contentList != null)
                    ArrayList(contentList.map { it as String })
                else
                    ArrayList()
                // A missing content list becomes empty and then fails this check, as does a list
                // with a single option.
                if (question.content.size < 2) {
                    throw IllegalArgumentException("At least two options are required for MCQ")
                }
            }

            question.questionImageName = qData.get("questionImageName") as? String
            question.solutionImageName = qData.get("solutionImageName") as? String

            // Positions 0..4 map to option letters A..E
            question.answerPosition?.let {
                // Example: answerPosition 2 gives "C", and 7 gives "7". With no answerPosition,
                // answer is left unset.
                question.answer = when (it) {
                    0 -> "A"
                    1 -> "B"
                    2 -> "C"
                    3 -> "D"
                    4 -> "E"
                    else -> it.toString()
                }
            }
            // Read only for true/false questions; any other type stores null.
            question.trueFalseAnswer =
                if (question.questionType == QuestionType.TRUE_FALSE) qData.get("trueFalseAnswer") as? Boolean else null


            // The map's "solution" value is stored as the question's description.
            question.description = qData.get("solution") as? String

            questions.add(question)
        }
        return questions
    }
}
