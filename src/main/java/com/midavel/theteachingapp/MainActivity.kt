/*
 * Main activity for a teaching app. On start it sets up Firebase, the saved language, the view
 * models and runtime permissions. It also settles any payment order left pending by an earlier
 * session, either through the "checkPaymentStatus" callable or by polling order status on a
 * background thread. Payment results from Razorpay checkout arrive in onPaymentSuccess and
 * onPaymentError, which update the stored order and show a dialog. App status LiveData switches
 * the screen between the normal card and an update or maintenance notice. uploadLiveRecordings
 * turns saved recordings into study material entries and queued upload work. Companion fields hold
 * process-wide state that other classes read and write.
 */
package com.midavel.theteachingapp

import android.Manifest.permission
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.OutOfQuotaPolicy
import androidx.work.workDataOf
import app.click.ClickHandler
import app.click.ClickRouter
import app.binding.ActivityMainBinding
import app.dispatch3.DispatchRunnable
import app.helpers.LanguageUtils
import app.helpers.TaskCompleteListener
import app.listeners.DeviceInfoTimer
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.listeners.SpeechDialogListener
import app.listeners.TaskFailureListener
import app.listeners.TaskSuccessListener
import app.model3.ClassroomData
import app.model3.EducatePaymentData
import app.model3.LiveClassRecording
import app.model3.PaymentSettings
import app.update.AppUpdateState
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.appupdate.model.AppStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.LiveClassRecordingStatus
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.midavel.theteachingapp.workmanager.UploadWorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.messaging.FirebaseMessaging
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import studymaterial.StudyCourse
import studymaterial.StudyMaterial

/**
 * Implementing PaymentResultWithDataListener lets Razorpay checkout deliver its outcome straight
 * to this activity's onPaymentSuccess and onPaymentError callbacks.
 */
class MainActivity : AppCompatActivity(), PaymentResultWithDataListener {
    /**
     * Assigned in onCreate before any observer is registered; the observers and helpers that touch
     * views rely on that order.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private var savedLanguage: String? = null
    /**
     * Created in onCreate rather than by a delegate, because the notification launch path must
     * clear the ViewModelStore before the instance is obtained.
     */
    lateinit var mainViewModel: MainViewModel
    private val paymentViewModel: PaymentViewModel by viewModels()
    private val studyMaterialLevelViewModel: StudyMaterialLevelViewModel by viewModels()

    /**
     * Starts as CURRENTLY_LIVE, so onResume does not query the status again until
     * appUpdateObserver has stored some other status.
     */
    private var appStatus = AppStatus.CURRENTLY_LIVE



    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires.
     */
    private val permissionLauncher =   registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialised before any Firebase service instance below is requested.
        FirebaseApp.initializeApp(this)

        FirebaseFirestore.getInstance()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = ActivityMainBinding.inflate(layoutInflater)

        // A null result means no language was chosen, and the system default is kept.
        savedLanguage = LanguageUtils.getSavedLanguage(this)
        if(savedLanguage != null){
            LanguageUtils.setAppLanguage(this, savedLanguage!!)
        }

        setContentView(binding.root)


        // A notification launch clears every stored view model, so a fresh MainViewModel is built
        // and the launching intent is handed to it as pendingIntent. Any view model retained
        // across a configuration change is discarded on this path.
        if (intent.hasExtra("for_notification")) {
            viewModelStore.clear()
            mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
            mainViewModel.pendingIntent = intent
            intent.getStringExtra("data_type")
        } else {
            mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        }

        // Get the FCM token
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token.addOnCompleteListener(TaskCompleteListener(this@MainActivity, 2))
        // The observer is attached before the status request, so the result reaches
        // appUpdateObserver.
        mainViewModel.appVersionLiveData.observe(this@MainActivity, appUpdateObserver)
        mainViewModel.getAppCurrentStatus()
        MiscHelperKotlin.getMainKeys(this)

        binding.progressBar.setOnClickListener(ClickRouter(this, 2))

        binding.previewImage.setOnClickListener(ClickHandler(this, 1))
        val builder = AlertDialog.Builder(this)
        try {
            // Wrapped in try so a failure to start the timer cannot abort the rest of onCreate.
            DeviceInfoTimer(this).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Notifications and media access are asked for as the app starts.
        requestRuntimePermissions()


        // Counts and logs each launch where the saved language needs applying, through both a
        // local counter and analytics.
        if (LanguageUtils.needsLanguageUpdate(this)) {
            SharedPreferenceHelper.incrementAppAction(this, AppActions.DIFFERENT_LANGUAGE_USED)
            firebaseAnalytics.logAppAction(AppActions.DIFFERENT_LANGUAGE_USED.toString())
        }
        // A pending order is settled in one of two ways: a stored payment intent is checked with
        // the callable function, and any other pending order waits for payment keys and then polls
        // by order id.
        if (SharedPreferenceHelper.isPendingOrder(this)) {
            // Retrieve the order details from SharedPreferences
            val paymentDetails = SharedPreferenceHelper.getPaymentData(this)
            if (paymentDetails?.paymentIntent != null) {
                val functions = FirebaseFunctions.getInstance()
                val data = hashMapOf(
                    "paymentIntentId" to paymentDetails.paymentIntent!!.substringBefore("_secret")
                )

                val task = functions.getHttpsCallable("checkPaymentStatus").call(data)

                task.addOnSuccessListener(TaskSuccessListener({ result: Any? ->
                    val response = (result as HttpsCallableResult).data as Map<*, *>
                    val paymentStatus = response["status"] as String?

                    if (paymentStatus == "succeeded") {
                        // Payment is successful
                        val paymentData = PaymentData()
                        val sharedPreferences = getSharedPreferences(
                            getString(R.string.smart_app_shared_pref),
                            MODE_PRIVATE
                        )
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("pending_order", false).apply()

                        val paymentSuccessData = hashMapOf(
                            "amountPayed" to paymentDetails.paidAmount,
                            "paymentStatus" to PaymentStatus.SUCCESS,
                            "signature" to paymentData.getSignature(),
                            "orderPayedDate" to FieldValue.serverTimestamp(),
                            "paymentId" to paymentData.getPaymentId()
                        )
                        val subscriptionData = LinkedHashMap<String, Any?>()
                        subscriptionData["paid"] = true
                        subscriptionData["currency"] = paymentDetails.currency
                        subscriptionData["subscriptionType"] = paymentDetails.subscriptionType
                        // When the teacher already has a paid plan, the new start date is moved
                        // forward by the remaining days. For example, 10 remaining days puts the
                        // start 10 days from now and sets renewed. With 0 days the start is now
                        // and no renewed fields are added. Unpaid teachers get the server
                        // timestamp instead.
                        if (mainViewModel.teacher?.paid == true) {
                            // An active subscription is extended by its remaining days
                            val teacher = mainViewModel.teacher!!
                            val remainingDays = mainViewModel.getRemainingDays(teacher)
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.DAY_OF_YEAR, remainingDays)
                            calendar.timeZone = TimeZone.getTimeZone("UTC+5:30")
                            subscriptionData["subscriptionStartDate"] = calendar.time
                            if (remainingDays > 0) {
                                subscriptionData["renewed"] = true
                                subscriptionData["renewedDate"] = FieldValue.serverTimestamp()
                            }
                        } else {
                            subscriptionData["subscriptionStartDate"] = FieldValue.serverTimestamp()
                        }
                        subscriptionData["paidAmount"] = paymentDetails.paidAmount
                        subscriptionData["stripeCustomerID"] = paymentDetails.stripeCustomerID
                        // The map is built as Any? so nullable payment fields can be stored. The
                        // cast only changes the static type, and the same map is passed on.
                        @Suppress("UNCHECKED_CAST")
                        mainViewModel.updateTeacherCollectionAfterPayment(paymentDetails.teacherID, subscriptionData as LinkedHashMap<String, Any>)
                        // The order id is the preferred document key, and the payment intent is
                        // the fallback. Both branches write to the subscription order collection.
                        if (paymentDetails.orderId != null) {
                            mainViewModel.updateOrderCreatedAtFireStore(
                                paymentDetails.orderId!!,
                                "SubscriptionOrderRazorPay",
                                paymentSuccessData
                            )
                        } else if (paymentDetails.paymentIntent != null) {
                            mainViewModel.updateOrderCreatedAtFireStore(
                                paymentDetails.paymentIntent!!,
                                "SubscriptionOrderRazorPay",
                                paymentSuccessData
                            )
                        }
                        val pendingPreferences = getSharedPreferences(
                            getString(R.string.smart_app_shared_pref),
                            MODE_PRIVATE
                        )
                        val pendingEditor = pendingPreferences.edit()
                        pendingEditor.putBoolean("pending_order", false).apply()
                    } else if (paymentStatus == "canceled") {
                        // Payment was canceled
                        val paymentFailedData = hashMapOf(
                            "paymentStatus" to PaymentStatus.FAILED,
                            "paymentStatusUpdateDate" to FieldValue.serverTimestamp()
                        )
                        if (paymentDetails.orderId != null) {
                            mainViewModel.updateOrderCreatedAtFireStore(
                                paymentDetails.orderId!!,
                                "SubscriptionOrderRazorPay",
                                paymentFailedData
                            )
                        } else if (paymentDetails.paymentIntent != null) {
                            mainViewModel.updateOrderCreatedAtFireStore(
                                paymentDetails.paymentIntent!!,
                                "SubscriptionOrderRazorPay",
                                paymentFailedData
                            )
                        }
                        val sharedPreferences = getSharedPreferences(
                            getString(R.string.smart_app_shared_pref),
                            MODE_PRIVATE
                        )
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("pending_order", false).apply()
                    }
                }, 0))
                    .addOnFailureListener(TaskFailureListener(0))
            } else {

            // Keys that are not loaded yet are fetched only for a signed-in user;
            // paymentSettingsObserver then starts polling once they arrive. Without a user nothing
            // happens on this launch. Keys already present, for example in a retained view model,
            // start polling at once.
            if (mainViewModel.razorPayInfo.value == null){
                if (FirebaseAuth.getInstance().currentUser != null){
                    mainViewModel.razorPayInfo.observe(this, paymentSettingsObserver)
                    mainViewModel.getKeys()
                }
            } else {
                observePaymentStatus()
            }

            }
        }
        MiscHelperKotlin.getCurrentTimeFromFirebase(this)
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        // The signed-in user's uid is cached in preferences under "userId" on every launch.
        if (firebaseUser != null) {
            val userId = firebaseUser.uid
            SharedPreferenceHelper.getPreferences(this).edit().putString("userId", userId).apply()
        }
    }

    /**
     * Null states are ignored. The status is stored first so onResume can decide whether to ask
     * again. IMMEDIATE_UPDATE also hides the preview image, while FLEXIBLE_UPDATE leaves it
     * visible. Only CURRENTLY_LIVE brings the main card back.
     */
    private val appUpdateObserver = Observer<AppUpdateState?> { newStatus ->
        newStatus?.let { updateState ->
            appStatus = updateState.appStatus
            when (updateState.appStatus) {
                AppStatus.IMMEDIATE_UPDATE -> {
                    binding.titleText.text = updateState.msg
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.cardView.visibility = View.GONE
                    binding.previewImage.visibility = View.GONE
                    loadUpdateIllustration(this)
                }

                AppStatus.FLEXIBLE_UPDATE -> {
                    binding.titleText.text = updateState.msg
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.cardView.visibility = View.GONE
                    loadUpdateIllustration(this)
                }

                AppStatus.UNDER_MAINTENANCE -> {
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.cardView.visibility = View.GONE
                    binding.titleText.text = updateState.msg
                    binding.previewImage.visibility = View.GONE
                    // Loads the same illustration that loadUpdateIllustration uses, but writes it
                    // directly.
                    Glide.with(this)
                        .load(R.drawable.illustration_mobile_update)
                        .into(binding.closeButton)
                }
                AppStatus.CURRENTLY_LIVE -> {
                    binding.progressLayout.visibility = View.GONE
                    binding.cardView.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    /**
     * The speech engine lives in the companion and is shared across the process, so the activity
     * that is going away stops it and then releases it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Shutdown TTS when the activity is destroyed
        if (textToSpeech != null) {
            textToSpeech?.stop()
            textToSpeech?.shutdown()
        }
    }

    /**
     * The toolbar home button acts like Back. The item is still passed to super, and its result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Payment failed
    override fun onPaymentError(errorCode: Int, response: String?, paymentData: com.razorpay.PaymentData) {
        try {
            if (errorCode == 2) {
                // Payment is in progress
                val title = getString(R.string.network_issue)
                val message = getString(R.string.you_transaction_is_in_progress_so_after_30_min_restart_the_app_and_check_again)

                MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
                    .setOnDismissListener(DismissListener(this, 1, false))
                    .setPositiveButton(getString(R.string.ok), SpeechDialogListener(4)).show()
            } else {
                // Payment failed
                SharedPreferenceHelper.setPendingOrder(this, false)
                val paymentDetails = SharedPreferenceHelper.getPaymentData(this)

                if (paymentDetails?.subscriptionType != null) {
                    SharedPreferenceHelper.setPendingOrder(this, false)
                    showSubscriptionDialog(getString(R.string.payment_failed))
                } else {
                    // Old fee payments are marked as failed on the order; new fee dashboard orders are failed through the helper.
                    if (paymentDetails != null && paymentDetails.newFeeDashboardPayment == null) {
                        sendPaymentFailure(paymentDetails, errorCode)
                    } else if (paymentDetails?.newFeeDashboardPayment != null) {
                        MiscHelperKotlin.updateFailedStatus(paymentDetails.orderId)
                    }

                    val failureMessage = getString(R.string.payment_failed)
                    MaterialAlertDialogBuilder(this).setTitle("Classroom Fee").setMessage(failureMessage)
                        .setOnDismissListener(DismissListener(this, 1, false))
                        .setPositiveButton(getString(R.string.ok), SpeechDialogListener(4)).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Payment Successful
    override fun onPaymentSuccess(razorpayPaymentId: String, paymentData: PaymentData) {
        try {
            val paymentDetails = SharedPreferenceHelper.getPaymentData(this)
            var titleTag = "Classroom Fee"

            if (paymentDetails?.subscriptionType != null) {
                titleTag = "Subscription"
            } else if (paymentDetails != null && paymentDetails.newFeeDashboardPayment == null) {
                // Check if this is not a new fee dashboard payment
                sendPaymentSuccess(paymentData, paymentDetails)
            }
            val successMessage = getString(R.string.payment_successful)

            MaterialAlertDialogBuilder(this).setTitle(titleTag).setMessage(successMessage)
                .setOnDismissListener(DismissListener(this, 1, false))
                .setPositiveButton(getString(R.string.ok), SpeechDialogListener(4)).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While an update or maintenance notice is showing, every return to the foreground asks for
     * the status again, so the normal screen comes back once the state becomes live.
     */
    override fun onResume() {
        super.onResume()
        if (appStatus != AppStatus.CURRENTLY_LIVE) {
            mainViewModel.getAppCurrentStatus()
        }
    }

    /**
     * Takes the activity explicitly and draws the illustration into its closeButton view.
     */
    private fun  loadUpdateIllustration(context: MainActivity) {
         Glide.with(context)
            .load(R.drawable.illustration_mobile_update)
            .into(context.binding.closeButton)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity it is registered
     * with.
     */
    private class PermissionResultCallback : ActivityResultCallback<Map<String, Boolean>> {
        override fun onActivityResult(permissions: Map<String, Boolean>) {
            // Get the status of notifications from the result
            val notificationsEnabled = permissions[permission.POST_NOTIFICATIONS] ?: false
        }

    }


    // Queue the saved live recordings for upload and add them as recorded lectures
    fun uploadLiveRecordings(classroom: ClassroomData?) {
        studyMaterialLevelViewModel.classroom = classroom
        studyMaterialLevelViewModel.openingType = StudyMaterialOpeningType.LIVE_RECORDING
        val lecturesList = SharedPreferenceHelper.getLiveClassRecordingList(this)

        for (path in lecturesList) {
            var liveClassRecording = SharedPreferenceHelper.getRecording(this, path)

            if (liveClassRecording == null) {
                // A path with no stored recording gets a new one stamped with the current time, so
                // its topic falls on today.
                liveClassRecording = LiveClassRecording(path, Date())
            }
            liveClassRecording.classID = mainViewModel.getCurrentClassroomId()
            liveClassRecording.className = mainViewModel.loadCurrentClassroom()?.name

            // The worker receives only the file name. Everything else it needs has to come from
            // the recording saved before enqueueing.
            val inputData: Data = workDataOf("file_name" to liveClassRecording.filename)
            liveClassRecording.status = LiveClassRecordingStatus.FIRESTORE
            liveClassRecording.currentAppVersion = 4
            // The date pattern uses the device locale, so month names, and therefore topic ids,
            // depend on the device language. All recordings from the same day share one topic id,
            // and that topic is saved again for each of them.
            val recordedDate =
                SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(liveClassRecording.timestamp)

            val studyMaterialTopicName = "Recorded Lectures - $recordedDate"
            val studyMaterialTopicDescription =
                "Explore recorded lectures by ${mainViewModel.teacher?.name} for ${
                    SimpleDateFormat(
                        "dd MMM yyyy",
                        Locale.getDefault()
                    ).format(liveClassRecording.timestamp)
                }"
            val newStudyMaterialTopic = StudyCourse().apply {
                name = studyMaterialTopicName
                description = studyMaterialTopicDescription
                teacherId = mainViewModel.teacher?.id
                id = recordedDate
                isLiveRecording = true
            }

            // Save the study material topic
            studyMaterialLevelViewModel.saveStudyMaterialTopic(newStudyMaterialTopic)

            // Create a new study material for the live recording
            val studyMaterial = StudyMaterial().apply {
                // Uses the same pattern as the topic id, so the material links to the topic saved
                // just above.
                studyMaterialTopicId = SimpleDateFormat(
                    "dd MMMM yyyy",
                    Locale.getDefault()
                ).format(liveClassRecording.timestamp)
                // The file name serves as both id and name, so the same file always maps to the
                // same material document.
                id = liveClassRecording.filename
                name = liveClassRecording.filename
                liveRecording = true
                studyMaterialType = StudyMaterialType.VIDEO
                teacherId = mainViewModel.teacher?.id
                materialStorageVersion = MaterialStorageVersion.V2
                timestamp = liveClassRecording.timestamp
            }
            // Save the study material
            studyMaterialLevelViewModel.saveStudyMaterialWithID(studyMaterial)
            // Build the upload work request for the recording
            // Expedited, falling back to a regular request when out of quota
            val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadWorkManager::class.java)
                .setInputData(inputData)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .build()
            // The request id is stored on the recording so the recording can later be matched to
            // its queued work.
            liveClassRecording.workManagerId = uploadWorkRequest.id
            liveClassRecording.autoDownloadLectures = classroom?.autoDownloadLectures
            SharedPreferenceHelper.saveLiveClassRecording(this, liveClassRecording, true)
            // Enqueue the work request (after the save above: the worker reads the recording's classroom from it)
            val workManager = WorkManager.getInstance(this)
            workManager.enqueue(Collections.singletonList(uploadWorkRequest))
            // The list is read from preferences again and updated there, rather than changing the
            // list being iterated.
            val currentLecturesList = SharedPreferenceHelper.getLiveClassRecordingList(this)
            currentLecturesList.remove(path)
            SharedPreferenceHelper.saveLiveClassRecordingList(this, currentLecturesList)
        }
    }

    /**
     * Copies the loaded payment keys into the payment view model. It polls only when a stored
     * order id exists; without one the call does nothing. LiveData ignores a repeat observe with
     * the same owner and observer, so calling this again does not duplicate the observer. Each
     * call does start another polling thread.
     */
    fun observePaymentStatus() {
        // Observe the paymentStatus LiveData
        paymentViewModel.credentials = mainViewModel.razorPayInfo.value
        val paymentDetails = SharedPreferenceHelper.getPaymentData(this)
        // Check if the orderId is not null and observe the payment status using the paymentCheckStatus LiveData
        if (paymentDetails?.orderId != null) {
            paymentViewModel.paymentCheckStatus.observe(this, paymentCompletedObserver)
            val orderId = paymentDetails.orderId!!
            Thread(DispatchRunnable(15, paymentViewModel, orderId)).start()
        }
    }

    /**
     * A direct token takes priority and is cached with the current time. A token is fetched by
     * reference only when none is given. Fetch failures are only printed, and a successful fetch
     * takes no further action here.
     */
    fun handleAutoLogin(customToken: String?, reference: String?) {
        if (customToken != null) {
            // This is the custom token string
            val sharedPreferences: SharedPreferences =
                this.getSharedPreferences(getString(R.string.smart_app_shared_pref), MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()

            // Cache the token and timestamp
            editor.putString("custom_token_web", customToken)
            editor.putLong("custom_token_timestamp", System.currentTimeMillis())

            // Apply the changes
            editor.apply()

        } else if (reference != null) {
            MiscHelperKotlin.fetchCustomToken(this, reference,
                {

                },
                { exception ->
                    exception.printStackTrace()
                })
        }
    }

    /**
     * Runs on each non-null settings value while the activity is active, which is what starts the
     * order polling.
     */
    private val paymentSettingsObserver = Observer<PaymentSettings?> {
        it?.let {
            observePaymentStatus()
        }
    }

    /**
     * Acts only when the value is Boolean true; any other value is ignored. The value is reset to
     * false afterwards, so LiveData's redelivery of the latest value, for example after the
     * activity restarts, does not send the success again. Subscription orders skip the order
     * update but are still reset.
     */
    private val paymentCompletedObserver = Observer<Any?>{
        it?.let {
            if (it == true) {
                val paymentDetails = SharedPreferenceHelper.getPaymentData(this)
                if(paymentDetails != null){
                    if (paymentDetails.subscriptionType == null) {
                        val paymentData = PaymentData()
                        sendPaymentSuccess(paymentData, paymentDetails)
                    }
                    paymentViewModel.paymentCheckStatus.value = false
                }
            }
        }
    }
    /**
     * Writes a FAILED status, a server timestamp and the error code to the fee order collection,
     * which is different from the subscription collection used in onCreate. Nothing is written
     * without an order id.
     */
    fun  sendPaymentFailure(paymentDetails: EducatePaymentData, errorCode: Int) {

        val paymentFailedData = hashMapOf(
            "paymentStatus" to PaymentStatus.FAILED,
            "paymentStatusUpdateDate" to FieldValue.serverTimestamp(),
            "errorCode" to errorCode
        )
        val orderId = paymentDetails.orderId
        if (orderId != null) {
            mainViewModel.updateOrderCreatedAtFireStore(
                orderId,
                "OrderRazorPay",
                paymentFailedData
            )
        }
    }

    /**
     * The pending flag is cleared before the order is written, so the startup check does not pick
     * this order up again. The amount goes through toFloat, and a null amount stays null.
     */
    fun  sendPaymentSuccess(
        paymentData: PaymentData,
        paymentDetails: EducatePaymentData
    ) {
        val sharedPreferences = getSharedPreferences(
            getString(R.string.smart_app_shared_pref),
            MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putBoolean("pending_order", false).apply()

        val paymentSuccessData = hashMapOf(
            "amountPayed" to paymentDetails.paidAmount?.toFloat(),
            "paymentStatus" to PaymentStatus.SUCCESS,
            "signature" to paymentData.getSignature(),
            "orderPayedDate" to FieldValue.serverTimestamp(),
            "paymentId" to paymentData.getPaymentId()
        )
        val orderId = paymentDetails.orderId
        if (orderId != null) {
            mainViewModel.updateOrderCreatedAtFireStore(
                orderId,
                "OrderRazorPay",
                paymentSuccessData
            )
        }

    }
    /**
     * Builds the dialog and hands the builder to the helper to add the OK button and show it. Its
     * dismiss arguments differ from those of the payment result dialogs.
     */
    fun showSubscriptionDialog(message: String) {
        val builder = MaterialAlertDialogBuilder(this).setTitle("Subscription").setMessage(message)
            .setOnDismissListener(DismissListener(this, 0, true))

        MiscHelpers.showOkDialog(
            0,
            builder,
            getString(R.string.ok)
        )
    }

    // Check and request necessary permissions at runtime
    fun requestRuntimePermissions() {
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {

                    // NOTE: Check if notifications permission is granted for api level 33+
                    if (ContextCompat.checkSelfPermission(this, permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        permissionLauncher.launch(arrayOf(
                                permission.POST_NOTIFICATIONS,
                                permission.READ_MEDIA_IMAGES,
                                permission.READ_MEDIA_VIDEO
                            ))
                        return
                    }
                    // NOTE: Check if image/video permission is granted for api level 33+
                    if (ContextCompat.checkSelfPermission(this, permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                        permissionLauncher.launch(arrayOf(
                                permission.READ_MEDIA_IMAGES,
                                permission.READ_MEDIA_VIDEO
                            ))
                    }
                }

                else -> {
                    // NOTE: else block is called when api level is less than 33
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionLauncher.launch(arrayOf(permission.WRITE_EXTERNAL_STORAGE))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
     */
    fun hideKeyboard() { (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow(window.decorView.windowToken, 0) }

    fun showActionBar() { supportActionBar?.show() }

    /** Opens the user's profile screen (where a teacher sets what they teach). */
    fun openProfile() = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.tabProfileFragment2)

    /**
     * Bursts up to 200 particles over 200 milliseconds, centred horizontally and 30 percent down
     * the view. A failure only prints and does not stop the caller.
     */
    fun  showConfetti() {
        try {
            // Define the colors for the confetti
            val colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)

            // Define the emitter configuration
            val emitterConfig = Emitter(200, TimeUnit.MILLISECONDS).max(200)

            // Define the party configuration for the Konfetti view
            val party = Party(colors = colors, position = Position.Relative(0.5, 0.3), emitter = emitterConfig)
            binding.konfettiView.apply {
                start(party)
                invalidate() // Redraw the view
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
        @JvmField
        var textToSpeech: TextToSpeech? = null
        @JvmField
        var  useFallbackRecordingSettings: Boolean = false
        @JvmField
        var  shareResourcesRequested = false
        var copiedFromApp = false
        @JvmField
        var  shareTestRequested = false
        @JvmField
        var flagH = false

    }
}
