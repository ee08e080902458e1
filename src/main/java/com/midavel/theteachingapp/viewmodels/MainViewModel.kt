/*
 * Holds the state shared by the app's main screens and runs their Firestore, Cloud Storage and
 * Cloud Functions calls. Classroom-scoped paths are built from getCurrentClassroomId, which uses
 * the in-memory currentClassroom or, if that is null, the copy saved in shared preferences, so a
 * classroom must be chosen through saveCurrentClassroom before those calls. Results arrive
 * asynchronously in Task listeners, which set a MutableLiveData field for screens to observe, show
 * a toast or do nothing. loadAppUser restores the logged-in student or teacher once and attaches
 * snapshot listeners that keep the profile and classroom list current. During a test, answer state
 * lives on the questions list, which filterQuestions and submitTest both read.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.midavel.learningapp.R
import com.midavel.theteachingapp.AppController
import com.midavel.theteachingapp.dapp.ui.common.enum_.GenericIntroType
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import app.callbacks3.MainClassroomsListener
import app.callbacks3.MainViewModelFailureHandler
import app.model3.ClassroomData
import app.update.AppUpdateState
import app.model3.InitialData
import app.model3.PaymentSettings
import app.model3.TeacherProfile
import app.model3.UploadFile
import app.model3.UserProfile
import app.test.model.Question
import app.test.model.Test
import home.ClassroomAccessInfo
import banners.BannerEntry
import home.BannerConfig
import liveclass.ActiveParticipant
import liveclass.LiveClass
import app.chat.model2.ChattingFragmentDetails
import app.testresult.TestQuestion
import app.testresult.Result as TestResult
import timerx.Stopwatch
import java.util.concurrent.TimeUnit

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created on first access, like every lazy LiveData here, so observers and setters share one
     * instance for the life of the view model.
     */
    val questionToNavigate by lazy { MutableLiveData<Int>() }

    /**
     * One Firestore instance used by every read and write below.
     */
    val firestore = FirebaseFirestore.getInstance()
    var pricingPlan: ChattingFragmentDetails? = null

    var appUser: AppUser? = null
    var currentClassroom: ClassroomData? = null
    var pendingJoinCode: String? = null
    var teacher: TeacherProfile? = null
    var student: UserProfile? = null
    /**
     * Reset to an empty list by loadClassroomsForUser just before it attaches the classroom
     * snapshot listener.
     */
    var classroomList: ArrayList<ClassroomData>? = null
    var classroomMembers: List<ClassroomData>? = null
    /**
     * Replaced by loadAppUser with the classroomIds of the stored student or teacher profile, when
     * that list is not null.
     */
    var classroomIds: List<String> = ArrayList()
    var studentRequests: List<UploadFile> = ArrayList()
    var fileUris: List<Uri> = ArrayList()
    var questionIndex = 0
    var testLabel: String? = null
    var introType: GenericIntroType? = null
    /**
     * Set back to false by the failure listeners of submitTest, teacherRequestToJoin,
     * updateOrderCreatedAtFireStore and callStudentClassroomAccess.
     */
    var isBusy = false
    var isSubmitting = false
    var isRefreshing = false
    var isJoinPending = false
    var isNetworkAvailable: Boolean? = false
    var isTestSubmitted = false
    var pendingIntent: Intent? = null
    var verifyOtpResult: Map<*, *>? = null
    var pendingName: String? = null
    var pendingUserId: String? = null
    /** Post id from a NEW_POST_REVIEW notification; CurrentMatchingPosts opens it once. */
    @get:JvmName("getPendingPostId") @set:JvmName("setPendingPostId")
    var currentUserId: String? = null
    var lastRoute: String? = null
    var selectedIds: List<String> = ArrayList()
    var selectedTestId: String? = null
    var pollId: String? = null
    var razorPayOrderId: String? = null
    var orderPayload: Map<String, Any>? = null
    var selectedCategory: String? = null
    /**
     * Replaced by submitTest only after the result document has been written.
     */
    var testResult = TestResult()
    /**
     * The working test: submitQuestions stores these, and submitTest and filterQuestions read the
     * student's answers from the same objects.
     */
    var questions: List<Question> = ArrayList()

    var isFirstLoad = true
    var isSubscribed = false
    var isTrialActive = false
    var isPremium = false
    var isEditMode = false
    var navigatedBack = false
    var matchingPostsClosed = false
    var updateTeacherDetails = false
    var showTeachers = false
    val dialogDismissed by lazy { MutableLiveData<Boolean>() }
    var background: Any? = null
    var isLoggedIn = false
    var isDialogShown = false
    var isPaymentPending = false
    var isCreatingOrder = false

    var currentTest: Test? = null

    /**
     * Shared by submitQuestions, saveTest, submitTest and updateClassroom, so an observer cannot
     * tell from the value alone which call set it.
     */
    val submitResponse by lazy { MutableLiveData<Boolean>() }

    val removeStudentResponse by lazy { MutableLiveData<Boolean>() }

    val classroomListResponse by lazy { MutableLiveData<Boolean>() }

    val joinClassroomResponse by lazy { MutableLiveData<Boolean>() }

    val appVersionLiveData by lazy { MutableLiveData<AppUpdateState?>() }

    /**
     * Null means not loaded yet: loadUserConfig and getMainFeatureList return at once while it
     * holds a value, and joinClassroom sets it back to null so the next call reloads it.
     */
    val mainCategoryList by lazy { MutableLiveData<List<BannerEntry>?>() }

    val purposeSelected by lazy { MutableLiveData<Boolean>() }

    /**
     * Also set back to null by joinClassroom after a classroom is joined.
     */
    val bannerResponse by lazy { MutableLiveData<BannerConfig?>() }
    val orderFirestoreUpdated by lazy { MutableLiveData<Boolean>() }
    val joinClassroomResponseTeacher by lazy { MutableLiveData<Boolean>() }
    val currentClassroomChanged by lazy { MutableLiveData<Boolean>() }
    /**
     * Posted by callStudentClassroomAccess, including null when the function's reply cannot be
     * read.
     */
    val studentClassroomAccessInfo by lazy { MutableLiveData<ClassroomAccessInfo?>() }
    val classroomListLive by lazy { MutableLiveData<List<ClassroomData>?>() }
    val studentObject by lazy { MutableLiveData<UserProfile?>() }
    val teacherObject by lazy { MutableLiveData<TeacherProfile?>() }
    val pricingDialogObject by lazy { MutableLiveData<Boolean>() }
    /**
     * Filled by getKeys; paymentSettings calls getKeys only while this is still null.
     */
    val razorPayInfo by lazy { MutableLiveData<PaymentSettings?>() }
    val teacherUpdatedAfterPremium by lazy { MutableLiveData<Boolean>() }
    val pricingBuyingFailed by lazy { MutableLiveData<Boolean>() }
    val pricingFeedback by lazy { MutableLiveData<String>() }


    /**
     * Writes each question as its own auto-id document under the test's Question subcollection,
     * then writes the test document itself only after every question write has finished. Example:
     * with three questions where the second fails, pending goes 3, 2, 1, 0, error is true,
     * submitResponse becomes false and the test document is not written, while the two stored
     * questions remain.
     */
    fun submitQuestions(test: Test) {

        test.noOfQuestions = questions.size
        test.teacherID = teacher?.id

        val sessionID: DocumentReference
        if (testLabel == null) {
            sessionID = firestore.collection("Classrooms")
                .document(getCurrentClassroomId())
                .collection("Test")
                .document()
        } else {
            sessionID = firestore.collection("Classrooms")
                .document(getCurrentClassroomId())
                .collection("Test")
                .document(testLabel!!)
        }
        // Once set, error stays true, so a single failed question fails the whole submission.
        var error = false
        var pending = questions.size
        // Both listeners call this; Task listeners added without an executor run on the main
        // thread, so pending is never decremented concurrently.
        fun onQuestionDone() {
            pending--
            if (pending == 0) {
                if (error) {
                    submitResponse.value = false
                } else {
                    // set replaces any earlier content of the test document, including fields not
                    // present on test.
                    sessionID.set(test)
                        .addOnSuccessListener { submitResponse.value = true }
                        .addOnFailureListener { submitResponse.value = false }
                }
            }
        }
        questions.forEach { question ->

            sessionID
                .collection("Question")
                .document()
                .set(question)
                .addOnSuccessListener {
                    // the test document is written once every question is stored
                    onQuestionDone()
                }
                .addOnFailureListener {
                    error = true
                    onQuestionDone()
                }
        }

        // With no questions no listener ever fires, so success is reported here and no test
        // document is written.
        if (questions.isEmpty()) submitResponse.value = true
    }

    /** Saves [test] (an uploaded paper, with the files it lists) as a new test of the current classroom. */
    fun saveTest(test: Test) {
        // Unlike submitQuestions, this writes no Question subcollection and ignores testLabel.
        test.teacherID = teacher?.id
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Test")
            .document()
            .set(test)
            .addOnSuccessListener { submitResponse.value = true }
            .addOnFailureListener { submitResponse.value = false }
    }

    /** How the last [saveTest] went: true once the test is written, false if writing failed. */
    fun saveTestStatus(): MutableLiveData<Boolean> = submitResponse


    /**
     * Grades the answers held in questions, writes the result to
     * Classrooms/{classroom}/Result/{uniqueId}/Student/{studentId}, and on success stores it in
     * testResult. stopwatchList is read by the question's index, so it needs at least one
     * stopwatch per question or the loop throws.
     */
    fun submitTest(
        stopwatchList: ArrayList<Stopwatch>,
        totalTimeTaken: Long,
        uniqueId: String,
        testMakingType: TestMakingType,
        negativeMarking: Float,
        marksPerQuestion: Float
    ) {


        // Without a logged-in student the method returns before writing anything or setting any
        // LiveData.
        val uid = student?.id ?: return
        val sessionID = firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Result")
            .document(uniqueId)
            .collection("Student")
            .document(uid)

        var attempted = 0L
        var correct = 0L
        var incorrect = 0
        var unanswered = 0
        var bookmarked = 0
        var seen = 0
        var unseen = 0

        val questionsList: ArrayList<TestQuestion> = arrayListOf()
        questions.forEachIndexed { idx, element ->
            val tQue = TestQuestion()
            tQue.id = element.id
            tQue.questionNumber = element.questionNumber
            tQue.selected = element.selected
            tQue.visited = element.visited
            tQue.bookmarked = element.bookmarked
            tQue.type = element.type
            tQue.attempted = element.selected != null
            // Time on this question is read from its stopwatch in whole seconds.
            tQue.timeTaken = stopwatchList[idx].currentTimeIn(TimeUnit.SECONDS)
            tQue.trueFalseAnswer = element.trueFalseAnswerUser
            tQue.description = element.descriptionUser
            tQue.questionType = element.questionType
            tQue.answer = element.answer
            questionsList.add(tQue)

            if (element.bookmarked)
                bookmarked++

            if (element.visited)
                seen++

            if (!element.visited)
                unseen++

            when (element.questionType) {
                QuestionType.MCQ -> {
                    if (element.selected != null) attempted++
                    if (element.selected == null) unanswered++
                    if (element.selected != null && element.selected == element.getAnswerIndex(
                            element.answer
                        )
                    ) {
                        correct++
                    }
                    if (element.selected != null && element.selected != element.getAnswerIndex(
                            element.answer
                        )
                    ) {
                        incorrect++
                    }
                }

                QuestionType.INTEGER-> {
                    if (element.descriptionUser != null) {
                        attempted++
                        if (element.descriptionUser.equals(
                                element.description, ignoreCase = true
                            )
                        )
                            correct++
                        else
                            incorrect++
                    }else{
                        unanswered++
                    }
                }

                QuestionType.TRUE_FALSE -> {
                    if (element.trueFalseAnswerUser != null) {
                        attempted++
                        if (element.trueFalseAnswerUser == element.trueFalseAnswer)
                            correct++
                        else
                            incorrect++
                    }else{
                        unanswered++
                    }
                }

                else -> {

                }
            }
        }


        // ts is the integer percentage of attempted questions that are correct, and avgTime is
        // total time per attempted question. Example: 7 correct of 9 attempted gives 700 / 9 = 77,
        // and a total of 450 gives an average of 50. With nothing attempted both are 0, which
        // avoids dividing by zero.
        val ts: Long
        val avgTime: Long
        if (attempted != 0L) {
            ts = 100L * correct / attempted
            avgTime = totalTimeTaken / attempted
        } else {
            ts = 0L
            avgTime = 0L
        }

        val result =
            TestResult(
                correct.toInt(),
                incorrect,
                unanswered,
                questions.size,
                attempted.toInt(),
                bookmarked,
                seen,
                unseen,
                ts,
                avgTime,
                totalTimeTaken
            )

        result.resultQuestions = questionsList
        result.testMakingType = testMakingType
        // Marks are counted over all questions, answered or not. Example: 10 questions at 4 marks
        // with a 1-mark penalty, 6 correct and 2 wrong, gives a total of 40 and 24 - 2 = 22
        // obtained; the result can be negative, such as -5 for 0 correct and 5 wrong.
        result.totalTestMarks = result.questions * marksPerQuestion
        result.marksObtained =
            result.correct * marksPerQuestion - result.incorrect * negativeMarking

        sessionID
            .set(result)
            .addOnSuccessListener {
                // testResult is replaced only after the result document is stored.
                testResult = result
                // records the submission on the test, then signals it
                SubmitTestListener(this, result, uniqueId, sessionID).invoke(null)
            }
            .addOnFailureListener {
                // A failed write clears the busy flag and reports failure on submitResponse.
                isBusy = false
                submitResponse.value = false
            }

    }


    /**
     * Adds teacherId to the classroom's pendingTeacherIds after checking that a classroom with
     * that document id exists. An empty query result sets joinClassroomResponseTeacher to false;
     * if the update fails the LiveData is left unset.
     */
    fun teacherRequestToJoin(classroomId: String, teacherId: String) {
        firestore.collection("Classrooms")
            .whereEqualTo(FieldPath.documentId(), classroomId)
            .get()
            .addOnSuccessListener { value ->
                if (!value.isEmpty && value.documents.size != 0) {
                    val ts: MutableMap<String, Any> = HashMap()
                    // arrayUnion adds the id only if it is absent, so a repeated request leaves a
                    // single entry.
                    ts["pendingTeacherIds"] = FieldValue.arrayUnion(teacherId)

                    firestore.collection("Classrooms").document(classroomId)
                        .update(ts)
                        .addOnSuccessListener {
                            // The unshown listener runs before the LiveData changes, so observers
                            // react after it has started.
                            MainViewModelTeacherRequestToJoin(this, classroomId, teacherId).invoke(null)
                            joinClassroomResponseTeacher.value = true
                        }
                        .addOnFailureListener {
                        }

                } else {
                    joinClassroomResponseTeacher.value = false
                }

            }
            .addOnFailureListener {
                isBusy = false
            }
    }

    /**
     * arrayUnion adds the participant only if no equal element is already in activeParticipant;
     * one that differs in any field becomes a separate entry.
     */
    fun updateActiveParticipant(liveClassId: String, participant: ActiveParticipant) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId()).collection("Active_Live_Class")
            .document(liveClassId)
            .update("activeParticipant", FieldValue.arrayUnion(participant))
            .addOnSuccessListener {
            }
            .addOnFailureListener {
            }
    }

    /**
     * update changes only the listed fields and fails if the assignment document does not exist;
     * failures show nothing.
     */
    fun updateAssignment(assignmentID: String, mapping: HashMap<String, Any>) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Assignment")
            .document(assignmentID)
            .update(mapping)
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "updated Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {}
    }

    /**
     * Success is reported through the shared submitResponse; a failure sets nothing.
     */
    fun updateClassroom(classroomID: String, hashMap: HashMap<String, Any>) {
        firestore.collection("Classrooms")
            .document(classroomID)
            .update(hashMap)
            .addOnSuccessListener {
                submitResponse.value = true
            }
            .addOnFailureListener {}

    }

    /**
     * Writes only currentClassroomID on the user's own profile document; it changes neither
     * currentClassroom nor the saved copy, which saveCurrentClassroom handles.
     */
    fun updateCurrentClassroom(currentClassroom: ClassroomData) {

        var userType = ""
        var uid = ""
        when (appUser) {
            AppUser.IS_STUDENT -> {
                userType = "Students"
                uid = student?.id ?: ""
            }

            AppUser.IS_TEACHER -> {
                userType = "Teachers"
                uid = teacher?.id ?: ""
            }

            else -> {
                // For any other appUser, including null, the Students collection is used and uid
                // is never taken from a profile.
                userType = "Students"
            }
        }

        firestore.collection(userType)
            .document(uid)
            .update("currentClassroomID", currentClassroom.id)
            .addOnSuccessListener { }
            .addOnFailureListener { }

    }

    /**
     * Replaces the state field of the active live class; the outcome is not reported.
     */
    fun updateLiveClassState(liveClassId: String, state: CurrentState) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId()).collection("Active_Live_Class")
            .document(liveClassId)
            .update("state", state)
            .addOnSuccessListener {
            }
            .addOnFailureListener {
            }
    }


    /**
     * Merges subsData into the document collectionName/orderId; success sets orderFirestoreUpdated
     * to true and failure clears isBusy.
     */
    fun updateOrderCreatedAtFireStore(
        orderId: String,
        collectionName: String,
        subsData: HashMap<*, *>?
    ) {
        val sessionID = firestore.collection(collectionName).document(orderId)
        sessionID
            .update(subsData as Map<String, Any>)
            .addOnSuccessListener {
                orderFirestoreUpdated.value = true
            }
            .addOnFailureListener {
                isBusy = false
            }
    }

    /**
     * Same pattern as updateAssignment, applied to the Poll subcollection.
     */
    fun updatePoll(pollSessionID: String, mapping: HashMap<String, Any>) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Poll")
            .document(pollSessionID)
            .update(mapping)
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "updated Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {}
    }

    /**
     * A null teacherId returns without writing; only a successful update sets
     * teacherUpdatedAfterPremium.
     */
    fun updateTeacherCollectionAfterPayment(teacherId: String?, mapping: LinkedHashMap<String, Any>) {
        if(teacherId == null) return
        firestore.collection("Teachers")
            .document(teacherId)
            .update(mapping)
            .addOnSuccessListener { teacherUpdatedAfterPremium.value = true }
            .addOnFailureListener {}
    }

    /**
     * Writes the fields to Teachers/{pickTeacherSessionId}; neither success nor failure is
     * reported.
     */
    fun updateTeacherProfile(pickTeacherSessionId: String, mapping: HashMap<String, Any>) {
        firestore.collection("Teachers")
            .document(pickTeacherSessionId)
            .update(mapping)
            .addOnSuccessListener { }
            .addOnFailureListener {}
    }


    /**
     * Same pattern as updateAssignment, applied to the Test subcollection.
     */
    fun updateTest(testID: String, mapping: HashMap<String, Any>) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Test")
            .document(testID)
            .update(mapping)
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "updated Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {}
    }

    /**
     * Starts one upload per uri to Classroom/{classroomId}/test/images/{file name}. The uploads
     * run in parallel and signal no completion. A uri with no last path segment is skipped, and
     * two uris with the same last segment go to the same storage path, so the later upload
     * replaces the earlier one.
     */
    fun uploadImageToStorage(imageUris: ArrayList<Uri>) {
        val storageRef = FirebaseStorage.getInstance().reference
        for (uri in imageUris) {
            val fileName = uri.lastPathSegment ?: continue
            val imageRef: StorageReference? = storageRef.child("Classroom/${getCurrentClassroomId()}/test/images/$fileName")
            imageRef?.putFile(uri)
                ?.addOnFailureListener { }
                ?.addOnSuccessListener { }
        }
    }


    /**
     * Calls the checkStudentClassroomAccess callable function and posts its answer as a
     * ClassroomAccessInfo. classroomId is copied from the argument, not from the reply.
     */
    fun callStudentClassroomAccess(
        studentId: String,
        currentClassroomId: String
    ) {
        val functions = FirebaseFunctions.getInstance()


        val data = hashMapOf(
            "studentId" to studentId,
            "currentClassroomId" to currentClassroomId
        )

        functions.getHttpsCallable("checkStudentClassroomAccess")
            .call(data)
            .addOnSuccessListener { result ->
                try {
                    // A null reply posts nothing; a reply whose result field is not a Boolean
                    // makes the cast below throw, which the catch turns into a posted null.
                    val map = result.data as Map<*, *>?

                    if (map != null) {

                        val response = ClassroomAccessInfo()
                        response.result = map["result"] as Boolean?
                        response.msg = map["msg"] as? String
                        response.classroomId = currentClassroomId
                        response.action = map["action"] as? String

                        // postValue is used, so the observer sees the value on the main thread
                        // after this listener returns.
                        studentClassroomAccessInfo.postValue(response)

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    studentClassroomAccessInfo.postValue(null)
                }
            }
            .addOnFailureListener {
                isBusy = false
            }
    }

    /**
     * True only for a paid profile with at least one day left.
     */
    fun hasActiveSubscription(tp: TeacherProfile): Boolean {
        return tp.paid && getRemainingDays(tp) > 0
    }

    /**
     * Counts the days left in the profile's subscription from its start date and type. An unpaid
     * profile gets 0 even for FREE_TRAIL. daysPassed counts whole days, discarding any partial
     * day; with no start date it is 0, so the full period remains.
     */
    fun getRemainingDays(tp: TeacherProfile): Int {
        val configData = SharedPreferenceHelper.getMainKeys(getApplication<Application>())
        // The free-trial length comes from the stored config and is 3 days when the config or its
        // value is missing.
        val freeTrialDays = configData?.freeTrialDays ?: 3
        if (!tp.paid) return 0
        val startDate = tp.subscriptionStartDate
        val now = MiscHelperKotlin.getCurrentTime(getApplication<Application>())
        val daysPassed = if (startDate != null) ((now.time - startDate.time) / (1000 * 60 * 60 * 24)).toInt() else 0

        // Example: a MONTHLY plan started 10 days and 5 hours ago has daysPassed 10, so 21 days
        // remain. A FREE_TRAIL of 3 days has 1 day left after 2 days and 0 after 3.
        return when (tp.subscriptionType) {
            SubscriptionType.MONTHLY -> if (daysPassed < 31) 31 - daysPassed else 0
            SubscriptionType.YEARLY -> if (daysPassed < 365) 365 - daysPassed else 0
            SubscriptionType.ENTERPRISE_YEARLY -> if (daysPassed < 365) 365 - daysPassed else 0
            SubscriptionType.FREE_TRAIL -> if (daysPassed < freeTrialDays) freeTrialDays - daysPassed else 0
            else -> 0
        }
    }

    /**
     * Deletes one assignment of the current classroom; only success shows a toast.
     */
    fun deleteAssignment(assignmentID: String) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Assignment")
            .document(assignmentID)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "Assignment Deleted Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e -> }
    }

    /**
     * Deleting a Firestore document leaves its subcollections (tests, polls, results and the rest)
     * in place.
     */
    fun deleteClassroom(classroomID: String) {
        firestore.collection("Classrooms")
            .document(classroomID)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "Classroom Deleted Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e -> }
    }

    /**
     * Deletes one poll of the current classroom; only success shows a toast.
     */
    fun deletePoll(pollSessionID: String) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Poll")
            .document(pollSessionID)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "Poll Deleted Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e -> }
    }

    /**
     * The test's Question subcollection is not removed by this delete.
     */
    fun deleteTest(testID: String) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId())
            .collection("Test")
            .document(testID)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(getApplication<Application>(), "Test Deleted Successfully.", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e -> }
    }


    /**
     * Picks questions from questions by their answer state, keeping their order. ATTEMPTED,
     * UNATTEMPTED, CORRECTED and IN_CORRECT handle only MCQ, INTEGER and TRUE_FALSE, using the
     * same comparisons as submitTest, so questions of any other type appear in none of them.
     */
    fun filterQuestions(which: QuestionFilterEnum): List<Question> {
        val filteredQuestions = arrayListOf<Question>()

        when (which) {
            QuestionFilterEnum.BOOKMARKED -> {
                filteredQuestions.addAll(questions.filter { it.bookmarked })
            }
            QuestionFilterEnum.VISITED -> {
                filteredQuestions.addAll(questions.filter { it.visited })
            }
            QuestionFilterEnum.NOT_VISITED -> {
                filteredQuestions.addAll(questions.filter { !it.visited })
            }
            QuestionFilterEnum.ATTEMPTED -> {
                for (element in questions) {
                    when (element.questionType) {
                        QuestionType.MCQ -> {
                            if (element.selected != null) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.INTEGER ->{
                            if (element.descriptionUser != null) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.TRUE_FALSE ->{
                            if (element.trueFalseAnswerUser != null) {
                                filteredQuestions.add(element)
                            }
                        }
                        else -> {}
                    }
                }
            }
            QuestionFilterEnum.UNATTEMPTED -> {
                for (element in questions) {
                    when (element.questionType) {
                        QuestionType.MCQ -> {
                            if (element.selected == null) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.INTEGER -> {
                            if (element.descriptionUser == null) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.TRUE_FALSE -> {
                            if (element.trueFalseAnswerUser == null) {
                                filteredQuestions.add(element)
                            }
                        }
                        else -> {}
                    }
                }
            }
            QuestionFilterEnum.CORRECTED -> {

                for (element in questions) {
                    when (element.questionType) {
                        QuestionType.MCQ -> {
                            if (element.selected != null && element.selected == element.getAnswerIndex(
                                    element.answer
                                )
                            ) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.INTEGER -> {
                            if (element.descriptionUser.equals(
                                    element.description,
                                    ignoreCase = true
                                )
                            ) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.TRUE_FALSE -> {
                            if (element.trueFalseAnswerUser == element.trueFalseAnswer) {
                                filteredQuestions.add(element)
                            }
                        }
                        else -> {}
                    }
                }
            }
            QuestionFilterEnum.IN_CORRECT -> {

                for (element in questions) {
                    when (element.questionType) {
                        QuestionType.MCQ -> {
                            if (element.selected != null) {
                                if (element.selected == null || element.selected != element.getAnswerIndex(element.answer)) {
                                    filteredQuestions.add(element)
                                }
                            }
                        }
                        QuestionType.INTEGER -> {
                            if (element.descriptionUser != null && !element.descriptionUser.equals(
                                    element.description,
                                    ignoreCase = true
                                )
                            ) {
                                filteredQuestions.add(element)
                            }
                        }
                        QuestionType.TRUE_FALSE -> {
                            if (element.trueFalseAnswerUser != null && element.trueFalseAnswerUser != element.trueFalseAnswer) {
                                filteredQuestions.add(element)
                            }
                        }
                        else -> {}
                    }
                }

            }
            QuestionFilterEnum.ALL -> {
                // ALL returns the questions list itself rather than a copy, so later changes to
                // questions show in it; every other filter returns a new list.
                return questions
            }

            else -> {
                Unit
            }
        }

        return filteredQuestions
    }

    fun getAppCurrentStatus() {
        // The fetched document goes to AppStatusListener, and a failed read is ignored.
        firestore.collection("AndroidLearningAppVersions").document(4.toString()).get()
            .addOnSuccessListener(AppStatusListener(this)::invoke)
            .addOnFailureListener { e -> }
    }

    /**
     * Restores the logged-in user from shared preferences on the first call and returns the cached
     * appUser afterwards. joinClassroom sets appUser back to null, so the next call reads
     * preferences again and attaches new listeners.
     */
    fun loadAppUser(): AppUser? {
        if (appUser == null) {
            val data = SharedPreferenceHelper.getLoggedInUser(getApplication<Application>())
            val user = data.second
            // appUser is assigned before loadClassroomsForUser runs, because that method reads it
            // to choose the member field.
            appUser = user
            when (user) {
                AppUser.IS_STUDENT -> {
                    student = data.first as UserProfile?
                    student?.classroomIds?.let { classroomIds = it }
                    // The snapshot listener keeps receiving changes to the student's profile
                    // document after this call returns.
                    student?.id?.let {
                        firestore
                            .collection("Students")
                            .document(it)
                            .addSnapshotListener(app.callbacks3.ViewModelSnapshotListener(this, 3))
                    }
                    student?.id?.let { loadClassroomsForUser(it) }
                }

                AppUser.IS_TEACHER -> {
                    teacher = data.first as TeacherProfile?
                    teacher?.classroomIds?.let { classroomIds = it }
                    teacher?.id?.let {
                        firestore
                            .collection("Teachers")
                            .document(it)
                            .addSnapshotListener(app.callbacks3.MainViewModelSnapshotListener(this, false))
                    }
                    teacher?.id?.let { loadClassroomsForUser(it) }
                }

                AppUser.IS_INSTITUTE -> {
                    // For institute users the profile is cast but not stored, so student and
                    // teacher keep their earlier values and no listener or classroom query is
                    // started.
                    data.first as TeacherProfile?
                }

                else -> {}
            }

            return user
        }

        return appUser
    }

    /**
     * Listens to every classroom whose studentIds, or teacherIds for any user other than a
     * student, contains uid; MainClassroomsListener handles each snapshot.
     */
    fun loadClassroomsForUser(uid: String) {
        val field = if (appUser == AppUser.IS_STUDENT) "studentIds" else "teacherIds"
        classroomList = arrayListOf()
        firestore.collection("Classrooms")
            .whereArrayContains(field, uid)
            .addSnapshotListener(MainClassroomsListener(this))
    }


    /**
     * Uses the in-memory classroom and falls back to the one in shared preferences only while
     * currentClassroom is null.
     */
    fun loadCurrentClassroom(): ClassroomData? {
        if (currentClassroom == null) {
            currentClassroom = SharedPreferenceHelper.getCurrentClassroom(getApplication<Application>())
        }
        return currentClassroom
    }

    /**
     * Reads RazorPayInfo/Second_Live into razorPayInfo; a missing document gives null from
     * toObject, which is still posted.
     */
    fun getKeys() {
        firestore
            .collection("RazorPayInfo")
            .document("Second_Live")
            .get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot != null) {
                    val config = documentSnapshot.toObject(
                        PaymentSettings::class.java
                    )
                    razorPayInfo.value = config
                }
            }
            .addOnFailureListener { e -> }
    }

    /** The payment settings (RazorPayInfo/Second_Live), loaded on the first call; a screen calls this as it opens, so its checks read loaded settings. */
    fun paymentSettings(): MutableLiveData<PaymentSettings?> {
        // A second call made before the first read finishes starts another read, since the value
        // is still null.
        if (razorPayInfo.value == null) getKeys()
        return razorPayInfo
    }

    /** The home feature cards, filled by [loadUserConfig]; the banners go to [bannerResponse]. */
    fun getHomeFeatures(): MutableLiveData<List<BannerEntry>?> = mainCategoryList

    /** Loads the home features and banners once; a student's banners are filtered by their flags. */
    fun loadUserConfig(isStudent: Boolean) {
        // Once the features are loaded, later calls do nothing until joinClassroom clears them.
        if (mainCategoryList.value != null) return

        val collectionPath: String = if (isStudent)
            "AppContentStudent"
        else "AppContent"
        // Students read AppContentStudent and everyone else reads AppContent; the fresh lists
        // passed here collect the features and banners.
        firestore.collection(collectionPath)
            .get()
            .addOnSuccessListener(MainFeatureListListener(ArrayList(), isStudent, this, ArrayList())::invoke)
            .addOnFailureListener(MainViewModelFailureHandler(this, 2))
    }

    /**
     * Loads the feature cards only, without banners or per-student filtering; a failed read leaves
     * the value null, so a later call tries again.
     */
    fun getMainFeatureList(isStudent: Boolean) {
        if (mainCategoryList.value != null) return

        val itemList = ArrayList<BannerEntry>()
        val collectionPath: String = if (isStudent)
            "AppContentStudent"
        else "AppContent"
        firestore.collection(collectionPath)
            .get()
            .addOnSuccessListener { documentSnapshot ->
                for (document in documentSnapshot.documents) {
                    document.toObject(BannerEntry::class.java)?.let { itemList.add(it) }
                }
                mainCategoryList.value = itemList
            }
            .addOnFailureListener { e -> }
    }

    /**
     * Calling loadAppUser may restore the user first; any type other than student, including none,
     * reads the teacher's id.
     */
    fun getCurrentUserId(): String {
        val isStudent: Boolean = loadAppUser() == AppUser.IS_STUDENT
        val id: String? =
            if (isStudent) student?.id
            else teacher?.id
        if (id == null) {
            return ""
        } else {
            return id
        }
    }

    /**
     * Follows the same choice of profile as getCurrentUserId.
     */
    fun getCurrentUserName(): String {
        val isStudent: Boolean = loadAppUser() == AppUser.IS_STUDENT
        val name: String? =
            if (isStudent) student?.name
            else teacher?.name
        if (name == null) {
            return ""
        } else {
            return name
        }
    }


    /**
     * joinCode is used as the classroom's document id. A locked classroom shows a toast and sets
     * no LiveData; an unknown code sets joinClassroomResponse to false; otherwise a logged-in
     * student's profile gets the classroom added and made current.
     */
    fun joinClassroom(joinCode: String) {
        firestore.collection("Classrooms")
            .whereEqualTo(FieldPath.documentId(), joinCode)
            .get()
            .addOnSuccessListener { value ->
                if (!value.isEmpty && value.documents.size != 0) {
                    val docs = value.documents
                    val data = docs[0].toObject(
                        ClassroomData::class.java
                    )
                    if (data != null && data.lockAdmissions) {
                        // The toast loads its text through AppController.instance, so any
                        // exception from that is caught and printed instead of ending the
                        // listener.
                        try {
                            Toast.makeText(
                                getApplication<Application>(),
                                AppController.instance.getString(R.string.this_classroom_joining_locked),
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // The cached user and home content are cleared before the profile write,
                        // so they reload on the next call even if that write fails.
                        appUser = null
                        bannerResponse.value = null
                        mainCategoryList.value = null
                        if (data != null) {
                            val ts: MutableMap<String, Any?> = HashMap()
                            ts["classroomIds"] = FieldValue.arrayUnion(data.id)
                            ts["currentClassroomID"] = data.id

                            student?.id?.let { id ->
                                firestore.collection("Students")
                                    .document(id)
                                    .update(ts)
                                    .addOnSuccessListener {
                                        // The classroom becomes current both in memory and in
                                        // preferences only after the profile update succeeds.
                                        saveCurrentClassroom(data)
                                        MainViewModelUpdateStudent(this, data, id).invoke(it)
                                    }
                                    .addOnFailureListener { e: Exception? -> }
                            }
                        }

                    }
                } else {
                    joinClassroomResponse.value = false
                }
            }
            .addOnFailureListener { e -> }
    }

    /**
     * Copies every document now in Active_Live_Class into Live_Class under new ids, then writes
     * liveClass as Active_Live_Class/{liveClassId}. The copied documents stay in
     * Active_Live_Class, and the copy writes are not awaited before the new live class is written.
     */
    fun moveAndSaveActiveLiveData(liveClass: LiveClass, liveClassId: String) {
        firestore.collection("Classrooms")
            .document(getCurrentClassroomId()).collection("Active_Live_Class").get()
            .addOnSuccessListener { docs ->
                for (documentSnapshot in docs) {
                    val currentLiveClass = documentSnapshot.toObject(
                        LiveClass::class.java
                    )
                    val sessionID = firestore.collection("Classrooms")
                        .document(getCurrentClassroomId()).collection("Live_Class").document()
                    sessionID.set(currentLiveClass)
                }
                val sessionID = firestore.collection("Classrooms")
                    .document(getCurrentClassroomId())
                    .collection("Active_Live_Class").document(liveClassId)
                sessionID.set(liveClass)
                    .addOnSuccessListener { e: Void? -> }
                    .addOnFailureListener { e: Exception? -> }
            }
    }


    /**
     * Removes the student from the classroom's studentIds and then the classroom from the
     * student's classroomIds. The current classroom is taken from currentClassroomID, or from
     * currentClassroom.id when that is null; if it is the one being left, both fields are set to
     * null.
     */
    fun removeStudentFromClassroom(userData: UserProfile, classroomID: String) {
        val mapping: MutableMap<String, Any> = HashMap()
        mapping["studentIds"] = FieldValue.arrayRemove(userData.id)
        val ts: MutableMap<String, Any?> = HashMap()
        ts["classroomIds"] = FieldValue.arrayRemove(classroomID)
        val currentClassroom =
            if (userData.currentClassroomID == null) userData.currentClassroom?.id else userData.currentClassroomID
        if (currentClassroom == classroomID) {
            ts["currentClassroom"] = null
            ts["currentClassroomID"] = null
        }

        firestore.collection("Classrooms")
            .document(classroomID)
            .update(mapping)
            .addOnSuccessListener {
                // The profile write is not awaited or checked: removeStudentResponse becomes true
                // as soon as the classroom update succeeds.
                userData.id?.let { id ->
                    firestore.collection("Students").document(id).update(ts)
                }
                removeStudentResponse.value = true
            }
            .addOnFailureListener { e: Exception? -> }

    }

    /**
     * Stores the data under its deviceID, replacing an earlier entry for the same device; without
     * a deviceID nothing is written.
     */
    fun sendInitialData(data: InitialData) {
        try {
            val id = data.deviceID
            if (id != null) {
                firestore.collection("InitialData")
                    .document(id).set(data)
                    .addOnSuccessListener { e: Void? -> }
                    .addOnFailureListener { e: Exception? -> }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null argument clears only the in-memory classroom; the saved JSON stays, so the next
     * loadCurrentClassroom restores it.
     */
    fun saveCurrentClassroom(data: ClassroomData?) {
        currentClassroom = data
        if (data != null) {
            val context: Context = getApplication<Application>()
            // The classroom is saved as Gson JSON under CURRENT_CLASSROOM_SAVED; apply writes to
            // disk in the background.
            context.getSharedPreferences(
                context.getString(R.string.smart_app_shared_pref),
                Context.MODE_PRIVATE
            )
                .edit()
                .putString("CURRENT_CLASSROOM_SAVED", Gson().toJson(data))
                .apply()
        }
    }

    /**
     * Every classroom-scoped path above is built from this id.
     */
    fun getCurrentClassroomId(): String {
        return loadCurrentClassroom()?.id ?: ""
    }


}
