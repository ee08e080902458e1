/*
 * Runs the student's side of an intro (demo) class: a bundled HTML page is shown in a WebView, and
 * its button calls into the Android bridge, which posts to readyCreateOrRefreshDemoClass. The
 * observer on that flag checks the free-trial flag, per-country calling switches, the daily demo
 * limit and a cooldown, then camera and microphone permissions, and calls createOrRefreshDemo. If
 * the free-trial flag is not true it creates a post through createPostIfAllowed instead. Once the
 * view model reports a Firestore document id, demoClassIdObserver attaches snapshot listeners and
 * joinJitsiMeeting launches the call. A local broadcast receiver reacts when the conference ends,
 * and onDestroy ends any active demo and detaches listeners.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import androidx.navigation.Navigation
import com.midavel.theteachingapp.utils.logAppAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners.MiscHelpers
import app.listeners.FirestoreSnapshotListener
import app.listeners.ClassStateListener
import app.listeners.DialogClickListener2
import app.listeners.DismissListener
import app.listeners.ShareDialogListener
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.StudentWaitingLayoutBinding
import app.helpers.DismissBackListener
import app.helpers.AppUtils
import app.adapters.BenefitAdapter
import app.assignment.listener.FragmentDismissListener
import app.listeners2.StudentWaitingDismissListener
import app.request.LearningRequest
import app.callbacks3.ViewModelSnapshotListener
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo
import app.dialogs.DialogClickListener
import app.config.DemoClassState
import app.listing.Plan
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * `StudentWaitingScreen` class
 *
 * Description: Screen where a student waits for the demo class.
 * This class also creates a demo request if none has been created yet,
 * or refreshes the current existing request.
 */

class StudentWaitingScreen : Fragment() {
    /**
     * Filled by planObserver once the view model reports a plan; it is usually still null when
     * onCreateView builds a new request, so budgetType and budget are copied again later.
     */
    private var budget: Plan? = null
    var demoClass: LearningRequest? = null
    /**
     * When non-null, onDestroy calls endDemoClass with its documentId, and its teachersIdsInQueue
     * size decides what showTeacherReadyDialog does.
     */
    var activeDemoClass: DemoClassState? = null
    private var currentIdForLearning: String? = null
    private var classTeachingId: String? = null
    /**
     * Chooses the waiting time in joinJitsiMeeting: null uses mainWaitingTimeSec, any other value
     * uses queueWaitingTimeSec.
     */
    var teacherQueueId: String? = null
    /**
     * One-shot guard for the web page's button; it is set on the first click and cleared only in
     * onDestroy.
     */
    private var buttonClicked = false
    /**
     * Makes createOrRefreshDemo run at most once per fragment instance, even when the permission
     * callback reaches it twice.
     */
    private var demoRequestStarted = false
    /**
     * Default waiting times in seconds, replaced in onCreateView by the values from
     * SharedPreferenceHelper.getMainKeys when those keys are available.
     */
    private var queueWaitingTimeSec: Long = 120
    private var mainWaitingTimeSec: Long = 190

    /**
     * The first two view models are shared with the hosting activity, so requestId and
     * learningRequest set on another screen are visible here. The last two belong to this fragment
     * only.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    private val baseFindTeacherViewModel : BaseFindTeacherStudent by activityViewModels()
    val demoClassViewModel : DemoClassViewModel by viewModels()
    val findTeacherViewModel : FindTeacherViewModel by viewModels()

    private var binding : StudentWaitingLayoutBinding? = null

    /**
     * Makes sure a CONFERENCE_TERMINATED broadcast is handled only once per call; joinJitsiMeeting
     * resets it before each launch.
     */
    private var conferenceEnded = false

    /**
     * When true, the student joins the call with video muted.
     */
    private var stopStudentVideo = false

    /**
     * Bridges the WebView's JavaScript thread to the main thread: WebAppInterface posts true here
     * and the observer in onCreateView runs the checks on the UI thread.
     */
    private val readyCreateOrRefreshDemoClass = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as owner, so the callback is active only while this
        // fragment is at least started. While enabled it takes over the back button and asks for
        // confirmation first.
        requireActivity().onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        run {
                            // exitOrSaveDemo sets exitRequested and dispatches back again. Turning
                            // the callback off first lets that second dispatch go to the default
                            // handling instead of coming back here.
                            if (exitRequested) {
                                isEnabled = false
                                requireActivity().onBackPressed()
                            }
                            // Skipped in the exit case above because isEnabled has just been set
                            // to false. Otherwise "yes" runs exitOrSaveDemo and "no" is handled by
                            // FragmentDismissListener.
                            if (isEnabled) {
                                context?.let { ctx ->
                                    MaterialAlertDialogBuilder(ctx)
                                        .setMessage("Are you sure you want to go back?")
                                        .setNegativeButton(ctx.getString(R.string.no),
                                            FragmentDismissListener(1))
                                        .setPositiveButton(ctx.getString(R.string.yes)
                                        ) { _,_ ->
                                            exitOrSaveDemo()
                                        }.show()
                                }
                            }
                        }
                    }
                }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding stays non-null from here until the fragment is destroyed, which is why the
        // observers below use the !! form.
        binding = StudentWaitingLayoutBinding.inflate(inflater, container, false)
        val root = binding!!.root

         // Reads the whole raw HTML resource as UTF-8 text. The !! assumes a context is attached,
         // which holds while onCreateView runs.
         val htmlContent = context?.resources
             ?.openRawResource(R.raw.new_student_waiting)!!
             .bufferedReader(Charset.forName("UTF-8"))
             .use { it.readText() }

        // JavaScript must be on for the page's button to call Android.onButtonClick, which the
        // bridge registered on the next line provides.
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.addJavascriptInterface(WebAppInterface(), "Android")
        binding!!.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)

        // The page's setLanguage function can only be called once the page has loaded, so it is
        // called from onPageFinished and not right after loadDataWithBaseURL.
        binding!!.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                val jsFunction = "javascript:setLanguage('${mainViewModel.student?.selectedLanguage}')"
                binding?.webView?.evaluateJavascript(jsFunction, null)
            }
        }


        // Observe changes in readyCreateOrRefreshDemoClass
        readyCreateOrRefreshDemoClass.observe(viewLifecycleOwner) { isResponse ->
            if (isResponse) {
                // LiveData hands its last value to any new observer. Resetting to false stops a
                // true left from an earlier click from re-running the whole check sequence when
                // the view is created again.
                readyCreateOrRefreshDemoClass.postValue(false)
                // The flag only counts as enabled when its value is exactly true. If
                // currentIdForLearning was null, fetchFreeTrialDemoStatus never ran, the value is
                // still null, and the click goes to createPostIfAllowed.
                val isEnabledFreeTrialDemo = findTeacherViewModel.enableFreeTrialDemo.value == true
                if(isEnabledFreeTrialDemo)
                {

                    // If there is no activity or no main keys, h1 is null, the whole check block
                    // is skipped, showError stays false, and the flow goes straight to the
                    // permission step.
                    val h1 = activity?.let {
                        SharedPreferenceHelper.getMainKeys(it)
                    }

                    var showError = false
                    h1?.also {
                        // A student country code of exactly "in" reads the inside-country switch;
                        // any other code, or a null one, reads the outside-country switch.
                        val enableIntroCically = if (mainViewModel.student?.countryCode == "in") {
                            it.enableStudentDemoCallingIn
                        } else {
                            it.enableStudentDemoCallingOut
                        }

                        // A per-student block wins over every other check: the dialog is shown,
                        // and its dismiss listener handles leaving the screen.
                        if (mainViewModel.student?.disableDemoCalling == true) {

                            //show alert for error.
                            activity?.let { a ->
                                val builder = MaterialAlertDialogBuilder(a)
                                builder.setMessage(
                                    "Intro currently unavailable. Please try again later."
                                )
                                builder.setOnDismissListener(DismissBackListener(a, false))
                                MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
                            }
                            showError = true

                        } else if (!enableIntroCically) {
                            // With calling switched off, a student who came with an existing
                            // request (requestId set) only sees the error. A new student gets a
                            // post created instead of an intro. Either way showError ends the demo
                            // path.
                            if (baseFindTeacherViewModel.requestId != null) {
                                //show alert for error.
                                activity?.let { a ->
                                    val builder = MaterialAlertDialogBuilder(a)
                                    builder.setMessage(
                                        "Intro currently unavailable. Please try again later."
                                    )
                                    builder.setOnDismissListener(DismissBackListener(a, false))
                                    MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
                                }

                            } else {
                                createPostIfAllowed()
                            }
                            // Set in both branches, so neither the daily-limit check nor the
                            // cooldown check below runs once calling is disabled.
                            showError = true
                        }

                        if (showError == false) {

                            // The limit is counted per calendar day. The key is today's date
                            // formatted in the device's locale and time zone, matching the keys of
                            // demoStartedMap.
                            val noOfDemoAllowedInADay = it.noOfDemoAllowedInaDay

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val currentDate = dateFormat.format(Date())


                            //check demo map
                            if (mainViewModel.student?.demoStartedMap?.containsKey(currentDate) == true) {
                                // A date with no entry in the map never blocks. For example, with
                                // a limit of 3 and today's count at 3, 3 >= 3 shows the "Try again
                                // tomorrow" dialog.
                                val noOfDemoStart =
                                    (mainViewModel.student?.demoStartedMap?.get(currentDate) ?: 0)
                                // DismissListener is used here instead of DismissBackListener,
                                // with its own code 1; the other error dialogs in this observer
                                // use DismissBackListener.
                                if (noOfDemoStart >= noOfDemoAllowedInADay) {

                                    //show alert for error.
                                    activity?.let { a ->
                                        val builder = MaterialAlertDialogBuilder(a).setTitle( "Try again tomorrow.")
                                        builder.setMessage("You've hit the daily Intro limit.")
                                        builder.setOnDismissListener(DismissListener(a, 1, false))
                                        MiscHelpers.showOkDialog(4, builder, a.getString(R.string.ok))
                                    }

                                    //cannot join
                                    showError = true
                                }
                            }
                        }
                        if (showError == false) {

                            //Get last demo started time now
                            val lastDemoStartedTime = mainViewModel.student?.lastDemoCreatedTime
                            // Cooldown between demos: a null lastDemoCreatedTime means no earlier
                            // demo, so nothing blocks.
                            if (lastDemoStartedTime != null) {
                                val diffInMilliSec = Date().time - lastDemoStartedTime.time
                                val diffInMin = TimeUnit.MILLISECONDS.toMinutes(diffInMilliSec)
                                // toMinutes truncates, so 89 seconds counts as 1 minute. With
                                // twoDemoTakingDifferenceInMin at 15, a demo created 15 minutes
                                // ago is still blocked (15 <= 15) and one created 16 minutes ago
                                // passes.
                                if (diffInMin <= it.twoDemoTakingDifferenceInMin) {
                                    //Show popup.
                                    activity?.let { a ->
                                        val builder = MaterialAlertDialogBuilder(a)
                                        builder.setMessage("We appreciate your patience. Teachers are currently busy, try again shortly.")
                                        builder.setOnDismissListener(DismissBackListener(a, false))
                                        MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
                                    }
                                    showError = true
                                }
                            }
                        }
                    }

                    // Only when every check has passed: the call needs both camera and microphone.
                    if (showError == false) {
                        activity?.let { activity ->
                            // Check and request permissions
                            val permissions = arrayOf(
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.RECORD_AUDIO
                            )
                            // Both permissions must already be granted to go on directly. If
                            // either is missing, both are requested and permissionLauncher decides
                            // whether to continue.
                            val allGranted = permissions.all { perm ->
                                ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED
                            }
                            if (!allGranted) {
                                permissionLauncher.launch(permissions)
                            } else {
                                createOrRefreshDemo()
                            }
                        } ?: run {
                            // With no activity, permissions cannot be checked and
                            // createOrRefreshDemo is called directly.
                            createOrRefreshDemo()
                        }
                    }

                }
                else
                {
                    // The free-trial flag is false or still unknown, so a post is created in place
                    // of an intro.
                    createPostIfAllowed()
                }

            }
        }

        // Applies the remote configuration. Without main keys, the waiting times keep their
        // defaults and student video stays unmuted.
        val h1 = activity?.let {
            SharedPreferenceHelper.getMainKeys(it)
        }

        h1?.also {
            mainWaitingTimeSec = it.studentDemoMainWaitingTimeInSecNew.toLong()
            queueWaitingTimeSec = it.studentDemoQueueWaitingTimeInSecNew.toLong()
            stopStudentVideo = it.stopStudentVideoIntro
        }

        // A non-null requestId means an earlier screen already set up a request. It is reused as
        // it is, and the documentId it carries lets createOrRefreshDemo see it as a refresh.
        if(baseFindTeacherViewModel.requestId!=null) {

            demoClass = baseFindTeacherViewModel.learningRequest
            currentIdForLearning = baseFindTeacherViewModel.learningRequest?.currentIDForLearning
            classTeachingId = baseFindTeacherViewModel.learningRequest?.classTeachingID

        }
        else {

            // No existing request, so a new LearningRequest is built from the student profile. It
            // is not saved here; saving happens later through createOrRefreshDemo or
            // saveDemoClass.
            classTeachingId = mainViewModel.student?.classTeachingID
            val curriculum = mainViewModel.student?.curriculum
            val classes = mainViewModel.student?.classes
            val subject = mainViewModel.student?.subject
            val board = mainViewModel.student?.board
            val medium = mainViewModel.student?.medium
            currentIdForLearning = mainViewModel.student?.currentIDForLearning

            //  Start by initializing the learning request object
            val countryCode = MiscHelperKotlin.getCountryCode(activity)
            // Construct the learning request with user information and post details
            val learningRequestObject = LearningRequest().also { request ->
                val arraySubject = ArrayList<String>()
                // A null subject leaves subjectList empty, and subjectListSearch is normalized
                // from that same list.
                subject?.also {
                    arraySubject.add(it)
                }
                request.userCurrentCountryCode = countryCode
                request.subjectList = arraySubject
                request.appUser = AppUser.IS_STUDENT
                request.userId = mainViewModel.student?.id
                request.userName = mainViewModel.student?.name
                request.userEmail = mainViewModel.student?.email
                request.userPhone = mainViewModel.student?.phone
                request.subjectListSearch = MiscHelperKotlin.normalizeTags(arraySubject)
                activity?.also {
                    // The device id, language and the analytics step below are set only when the
                    // fragment has an activity.
                    request.deviceId = (
                        AppUtils.getAndroidId(it)
                    )
                    var languageCode: String? = null
                    try {
                        val sharedPreferences: SharedPreferences =
                            it.getSharedPreferences(
                                it.getString(R.string.smart_app_shared_pref),
                                Context.MODE_PRIVATE
                            )
                        languageCode = sharedPreferences.getString("Current_Language_Saved", null)
                        // The language is the one saved in the app's preferences, falling back to
                        // the device locale's language code; any exception leaves it null.
                        if (languageCode == null) languageCode =Locale.getDefault().language
                    } catch (e: Exception) {
                        e.printStackTrace()
                        languageCode = null
                    }
                    request.appLanguage = languageCode
                }
            }


            // add post details to request
            val description = StringBuilder()
            // Description example with curriculum "IB", classes "Grade 8" and medium "English":
            // "<name> wants to study for IB Grade 8 in English". A curriculum of "others" in any
            // letter case gives "<name> wants to study for Grade 8 in English".
            classes?.also { cls ->
                description.append(mainViewModel.student?.name)
                curriculum?.also { cur ->
                    if(cur.lowercase() != "others") {
                        description.append(" wants to study for $cur")
                        description.append(" ")
                        description.append(cls)
                    }else{
                        description.append(" wants to study for $cls")
                    }
                } ?: description.append(" wants to study for $cls")
            }


            // This runs outside the classes block, so with no classes the description is just " in
            // English", with no name at the start.
            medium?.also { med ->
                description.append(" in $med")
            }

            learningRequestObject.decription = description.toString()
            learningRequestObject.title = ""

            // budget is usually null at this point, so these two fields are filled in later by
            // planObserver.
            learningRequestObject.budgetType = budget?.budgetType
            learningRequestObject.budget = budget?.fees?.toLong()
            // A country code of "in" in any letter case gives INR; every other code, and a null
            // code, gives DOLLAR.
            val currency = countryCode?.let { code ->
                when (code.lowercase()) {
                    "in" -> EducateCurrency.INR
                    else -> EducateCurrency.DOLLAR
                }
            } ?: EducateCurrency.DOLLAR // Default to DOLLAR if countryCode is null
            learningRequestObject.currency = currency

            learningRequestObject.curriculum = curriculum
            learningRequestObject.classes = classes
            learningRequestObject.subject = subject
            learningRequestObject.medium = medium
            learningRequestObject.board = board
            learningRequestObject.currentIDForLearning = currentIdForLearning
            learningRequestObject.classTeachingID = classTeachingId
            learningRequestObject.moreSpecificIDForLearning = mainViewModel.student?.moreSpecificIDForLearning

            // Counts the action in local preferences and logs it to analytics. The cast requires
            // the host activity to be MainActivity.
            activity?.also { a ->
                val action = AppActions.POST_CREATED
                SharedPreferenceHelper.incrementAppAction(a ,action)
                (a as MainActivity).firebaseAnalytics.logAppAction(action.toString())
            }
            // From here on, demoClass is the single request object that the observers,
            // createOrRefreshDemo and joinJitsiMeeting read and change.
            demoClass = learningRequestObject
        }

        // Without a learning id, the free-trial status is never fetched, so enableFreeTrialDemo
        // stays null and a click creates a post.
        currentIdForLearning?.also {
            findTeacherViewModel.enableFreeTrialDemo.observe(viewLifecycleOwner, freeTrialDemoObserver)
            // A null activity passes an empty country code.
            findTeacherViewModel.fetchFreeTrialDemoStatus(it,
                activity?.let { a -> MiscHelperKotlin.getCountryCode(a) } ?: "")
        }

        // Plans from the view model arrive through planObserver, which copies the fee data into
        // demoClass.
        demoClassViewModel.educateLearningInfoObject.observe(viewLifecycleOwner, planObserver)

        // Listens to the teacher class document for the class id; each snapshot is handed to
        // demoClassViewModel through ViewModelSnapshotListener.
        classTeachingId?.also {
            val model = demoClassViewModel
            model.firestore.collection("TeacherClasses").document(it)
                .addSnapshotListener(ViewModelSnapshotListener(model, 0))
        }

        // The meeting server comes from the remote keys, with a fixed default when the keys or the
        // activity are missing. A malformed value stops the fragment with a RuntimeException.
        val serverUrl: URL = try {
            URL(activity?.let {
                SharedPreferenceHelper.getMainKeys(it)?.jitsiMeetURL
            } ?: "https://meet.example")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            throw RuntimeException("Invalid server URL!")
        }

        // Jitsi Meet SDK configuration with feature flags
        JitsiMeet.setDefaultConferenceOptions(
            JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverUrl)
                .setFeatureFlag("welcomepage.enabled", false)
                .build()
        )


        // Register a broadcast receiver for Jitsi Meet events
        val intentFilter = IntentFilter()

        // Subscribes to every Jitsi broadcast type; jitsiEventReceiver then picks the ones it
        // needs.
        BroadcastEvent.Type.values().forEach { type -> intentFilter.addAction(type.action) }

        activity?.also {
            // Registered on the activity's LocalBroadcastManager and unregistered in onDestroy, so
            // the receiver lives as long as the fragment, not just its view.
            LocalBroadcastManager.getInstance(it).registerReceiver(jitsiEventReceiver, intentFilter)
        }

        // Return the root view for the fragment
        return root
    }

    /**
     * Created as a property initializer so registration happens before the fragment is started,
     * which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.entries.forEach { entry ->
            when (entry.key) {
                // Each granted permission checks the other one again. When both are granted in one
                // request, both branches call createOrRefreshDemo, and the demoRequestStarted
                // guard makes the second call return at once.
                android.Manifest.permission.CAMERA -> {
                    if (!entry.value) {
                        Toast.makeText(activity,
                            getString(R.string.camera_permission_is_required_to_start_class),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // takeIf only lets the call through when the microphone is also granted; a
                        // null activity skips it as well.
                        activity?.takeIf {
                            ContextCompat.checkSelfPermission(it,
                                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        }?.also {
                            createOrRefreshDemo()
                        }
                    }
                }
                android.Manifest.permission.RECORD_AUDIO -> {
                    if (!entry.value) {
                        Toast.makeText(activity,
                            getString(R.string.audio_permission_is_required_to_start_class),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        activity?.takeIf {
                            ContextCompat.checkSelfPermission(it,
                                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        }?.also {
                            createOrRefreshDemo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores updates made while detached or with no plan. Otherwise it stores the plan, copies
     * budgetType and fee into the current request, and hides the progress bar.
     */
    private val planObserver = Observer<Plan?> { plan ->
        val a = activity
        if (a != null && plan != null) {
            budget = plan
            // The fee is converted to Long for the request, and createOrRefreshDemo later converts
            // it to Float for DemoClassState.
            demoClass?.also {
                it.budgetType = plan.budgetType
                demoClass?.budget = plan.fees?.toLong()
            }
            binding!!.progressBar.visibility = View.GONE
            SharedPreferenceHelper.getMainKeys(a)
            mainViewModel.student?.classroomIds?.isEmpty()
            BenefitAdapter(a, plan.benifits)
        }
    }

    private val freeTrialDemoObserver = Observer<Boolean?> { isEnabled ->
        when (isEnabled) {
            true -> {}
            false -> {}
            else -> {}
        }
    }

    /**
     * Receives the Jitsi SDK's local broadcasts for the whole life of the fragment; only
     * CONFERENCE_TERMINATED changes state here.
     */
    private val jitsiEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.also {
                val event = BroadcastEvent(it)
                when (event.type) {
                    BroadcastEvent.Type.CONFERENCE_TERMINATED -> {
                        // The SDK can report termination more than once, and the flag makes sure
                        // only one dialog is shown per call.
                        if(!conferenceEnded) {
                            conferenceEnded = true
                            activity?.also { a ->
                                if(activeDemoClass?.demoClassActiveTeacherID!=null) {
                                    // The dialog is posted to the main looper one second after
                                    // termination rather than shown inside the receiver.
                                    // It is the intro-class rating; a low rating leads on to
                                    // the teacher-ready dialog (TeacherRatingListener).
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        app.dispatch3.DispatchRunnable(13, this@StudentWaitingScreen, a).run()
                                    }, 1000)
                                }else{
                                    // The rating path needs a teacher id on the active demo. With
                                    // none, the busy dialog appears only if JitsiActivity set
                                    // noTeacherJoined, and the flag is cleared so it fires once.
                                    if(JitsiActivity.noTeacherJoined){
                                        //popup
                                        JitsiActivity.noTeacherJoined = false
                                        activity?.also { a ->
                                            MaterialAlertDialogBuilder(a)
                                                .setCancelable(false)
                                                .setTitle("Teachers are busy right now")
                                                .setMessage("We'll find the perfect teacher for you soon.")
                                                .setPositiveButton(a.getString(R.string.ok),
                                                    DialogClickListener2(this@StudentWaitingScreen, 1))
                                                .show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    BroadcastEvent.Type.TRANSCRIPTION_CHUNK_RECEIVED -> TODO()
                    BroadcastEvent.Type.CUSTOM_OVERFLOW_MENU_BUTTON_PRESSED -> TODO()
                    else -> {}
                }
            }
        }
    }

    /**
     * Null values are ignored. true hides the progress bar and restarts MainActivity with
     * CLEAR_TOP, which removes the activities above it from the back stack.
     */
    val navigateHomeObserver = Observer<Boolean?> { isDone ->
        if (isDone != null) {
            binding!!.progressBar.visibility = View.GONE
            if (isDone) {
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }
    }

    private var demoDocRegistration: ListenerRegistration? = null
    private var activeDemoRegistration: ListenerRegistration? = null

    /**
     * Reacts to the document id that the demo view model reports after creating or refreshing. A
     * null id means the step failed and shows a "please try again" dialog.
     */
    private val demoClassIdObserver = Observer<String?> { documentId ->
        if (documentId != null) {
            if (activity != null) {
                demoClass?.documentId = documentId
                // Removing the old registrations first means a refresh does not leave two
                // listeners on the same documents.
                demoDocRegistration?.remove()
                activeDemoRegistration?.remove()
                demoDocRegistration = demoClassViewModel.firestore.collection("StudentDemoClass").document(documentId)
                    .addSnapshotListener(FirestoreSnapshotListener(this, 1))
                activeDemoRegistration = demoClassViewModel.firestore.collection("StudentDemoClass").document(documentId)
                    .collection("activeDemoClass").document(documentId)
                    .addSnapshotListener(ClassStateListener(this, 1))
                // The call is launched only after both listeners are attached, so changes made
                // while the student is in the call reach this fragment.
                joinJitsiMeeting()
            }
        } else {
            activity?.also { a ->
                val builder = MaterialAlertDialogBuilder(a)
                builder.setMessage(a.getString(R.string.please_try_again))
                builder.setOnDismissListener(DismissBackListener(a, false))
                MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
            }
        }
    }

    /**
     * Result of findTeacherViewModel.createPost; null values are ignored.
     */
    private val postCreatedObserver = Observer<Boolean?> { isCreated ->
        if (isCreated != null) {
            if (isCreated) {
                // Storing the request on the shared view model lets later screens see the post
                // that was just created.
                baseFindTeacherViewModel.learningRequest = demoClass
                activity?.also { a ->
                    val builder = MaterialAlertDialogBuilder(a).setTitle( "Dear Student")
                    builder.setCancelable(false)
                    builder.setMessage("We've made a post for you. A teacher will reach out to you soon.")
                    // The dialog cannot be cancelled, so the student leaves it only through the OK
                    // button's ShareDialogListener.
                    builder.setPositiveButton(getString(R.string.ok), ShareDialogListener(this, 1))
                    builder.show()
                }
            } else {
                activity?.also { a ->
                    val builder = MaterialAlertDialogBuilder(a)
                    builder.setMessage(a.getString(R.string.please_try_again))
                    builder.setOnDismissListener(DismissBackListener(a, false))
                    MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
                }
            }
        }
    }

    // WebAppInterface class to handle JavaScript interactions
    inner class WebAppInterface {
        /**
         * The WebView calls this on its own background thread, not the main thread, so it only
         * sets the flag and uses postValue to move the work to the UI thread.
         */
        @JavascriptInterface
        fun onButtonClick() {
            // Several taps on the page before the observer runs still start only one check
            // sequence.
            if(!buttonClicked) {
                buttonClicked = true
                readyCreateOrRefreshDemoClass.postValue(true)
            }
        }
    }

    // Companion object to manage static methods and constants
    companion object {
        /**
         * Navigates from this screen to the find-teacher tabs with an empty bundle. The controller
         * is found from the screen's context, which must be an Activity hosting nav_host_fragment.
         */
        @JvmStatic
        fun goToPostDetail(screen: StudentWaitingScreen) {
            val bundle = Bundle()
            val mainNavController by lazy {
                Navigation.findNavController(screen.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
            }
            mainNavController?.navigate(R.id.action_studentWaitingScreen_to_findTeacherTabFragment, bundle, null)
        }
        const val NO_VALUE = 0
    }

    /**
     * Clearing requestId makes the next instance of this screen build a fresh request instead of
     * reusing this one.
     */
    override fun onDestroy() {
        baseFindTeacherViewModel.requestId = null
        buttonClicked = false
        // An active demo is closed on the server so teachers in the call and in the queue are
        // asked to leave.
        if(activeDemoClass!=null) {
            endDemoClass()
        }
        // Both Firestore listeners are removed and set to null so no snapshot reaches the fragment
        // after it is gone.
        demoDocRegistration?.remove()
        demoDocRegistration = null
        activeDemoRegistration?.remove()
        activeDemoRegistration = null
        activity?.also {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(jitsiEventReceiver)
        }
        super.onDestroy()
    }

    /**
     * Enforces a daily post limit and, if allowed, saves the request with an empty document id.
     */
    fun createPostIfAllowed() {

        val h1 = activity?.let {
            SharedPreferenceHelper.getMainKeys(it)
        }
        // When the remote keys are missing, the limit is 2 posts per day. With 2 posts already
        // under today's date, 2 >= 2 shows the limit dialog and nothing is saved.
        val noOfPostCreationInADay =h1?.noOfPostCreationInaDay ?: 2
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = dateFormat.format(Date())
        var showError = false;

        //check demo map
        if(mainViewModel.student?.postCreatedMap?.containsKey(currentDate) == true) {
            val postCreatedInADay = (mainViewModel.student?.postCreatedMap?.get(currentDate)?:0)
            if(postCreatedInADay>=noOfPostCreationInADay)
            {
                //show alert for error.
                activity?.let { a ->
                    val builder = MaterialAlertDialogBuilder(a)
                    builder.setMessage("Post creation limit for the day has been reached.")
                    builder.setOnDismissListener(DismissBackListener(a, false))
                    MiscHelpers.showOkDialog(3, builder, a.getString(R.string.ok))
                }
                //cannot join
                showError = true
            }
        }
        if(showError==false) {
            // An empty document id is passed to saveDemoClass, which sets it on the request before
            // createPost.
            saveDemoClass("")
        }
    }

    /**
     * Attaches postCreatedObserver, then sends demoClass to createPost with the given document id;
     * it does nothing when demoClass is null.
     */
    fun saveDemoClass(documentId : String) {

        // LiveData ignores adding the same observer again for the same owner, so calling this more
        // than once does not lead to duplicate dialogs.
        findTeacherViewModel.submitResponse.observe(viewLifecycleOwner, postCreatedObserver)
        demoClass?.also { request ->
            request.documentId = documentId
            // A request built from a student profile with no id gets the current signed-in user's
            // id instead.
            if (request.userId == null) {
                request.userId = mainViewModel.getCurrentUserId()
            }
            findTeacherViewModel.createPost(request)
        }
    }

    /**
     * Read by the back callback in onCreate: true lets the next back press leave without the
     * confirmation dialog.
     */
    private var exitRequested = false

    /**
     * With an existing request, the screen just leaves through the back path. For a new one, the
     * request is saved as a post under its current document id.
     */
    fun exitOrSaveDemo() {
        if(baseFindTeacherViewModel.requestId!=null) {
            exitRequested = true
            (activity as? androidx.activity.ComponentActivity)?.onBackPressed()
        }else {
            //Save post.
            saveDemoClass(demoClass?.documentId!!)
        }
    }

    /**
     * Either refreshes the student's existing demo document or builds a new DemoClassState. Both
     * paths attach demoClassIdObserver, which launches the call once an id arrives.
     */
    fun createOrRefreshDemo() {

        // One attempt per fragment instance. A second click or a second permission callback
        // returns here.
        if(demoRequestStarted) return

        demoRequestStarted = true

        // It is a refresh only when the student's demoCreatedIDs list already contains this
        // request's document id. A missing student or list counts as a new demo.
        val isRefresh = mainViewModel.student?.demoCreatedIDs?.contains(demoClass?.documentId) ?: false
                    if(isRefresh==true) {

                        activity?.also { a ->
                            val action = AppActions.DEMO_REFRESHED
                            SharedPreferenceHelper.incrementAppAction(a ,action)
                            (a as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                        }

                        val map = hashMapOf<String, Any>()
                        // refreshDemo is incremented atomically on the server, and both exit and
                        // queue-call flags are reset for the new round. The refresh call requires
                        // requestId to be set.
                        map["refreshDemo"] = FieldValue.increment(1)
                        map["askEveryOneToExit"] = false
                        map["callForQueueTeacher"] = false

                        // The refresh reports its resulting document id through the same
                        // settingStudentDemoClass LiveData as creation does.
                        demoClassViewModel.settingStudentDemoClass.observe(viewLifecycleOwner, demoClassIdObserver)
                        demoClassViewModel.refreshStudentDemoClass(baseFindTeacherViewModel.requestId!!, activeDemoClass?.studentID, map)


                    }else {

                        activity?.also { a ->
                            val action = AppActions.DEMO_CREATED
                            SharedPreferenceHelper.incrementAppAction(a ,action)
                            (a as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                        }

                        // Copies the request's subject, fee and device fields into the state
                        // document. demoClassActive starts false and is set to true in
                        // joinJitsiMeeting.
                        val demoClassState = DemoClassState()
                        demoClass?.let { dc ->
                            demoClassState.studentID = mainViewModel.student?.id
                            demoClassState.studentName = mainViewModel.student?.name
                            demoClassState.budgetType = dc.budgetType
                            demoClassState.fee = dc.budget?.toFloat()
                            demoClassState.currency = dc.currency
                            demoClassState.subject = dc.subject
                            demoClassState.studentClass = dc.classes
                            demoClassState.curriculum = dc.curriculum
                            demoClassState.board = dc.board
                            demoClassState.medium = dc.medium
                            demoClassState.currentIDForLearning = dc.currentIDForLearning
                            demoClassState.moreSpecificIDForLearning = dc.moreSpecificIDForLearning
                            demoClassState.appLanguage = dc.appLanguage
                            demoClassState.appVersion = "4"
                            demoClassState.countryCode = dc.userCurrentCountryCode
                            demoClassState.platform = dc.platform
                            demoClassState.deviceID = dc.deviceId
                            demoClassState.demoClassActive = false
                        }

                        // The observer is attached before the write so the reported id is not
                        // missed.
                        demoClassViewModel.settingStudentDemoClass.observe(viewLifecycleOwner, demoClassIdObserver)

                        // setStudentDemoClass runs only when the request already carries a
                        // document id.
                        if(demoClass?.documentId != null) {
                            demoClassViewModel.setStudentDemoClass(demoClassState)
                        }
                    }
    }

    /**
     * The dialog is shown only when at least one teacher is in the queue; a null queue counts as
     * 0. "Yes" rejoins a call and "no" goes to DialogClickListener.
     */
    fun showTeacherReadyDialog(activity: Activity) {

        if((activeDemoClass?.teachersIdsInQueue?.size ?:0)>0) {

            MaterialAlertDialogBuilder(activity)
                .setCancelable(false)
                .setTitle("Good news! ${mainViewModel.student?.name}")
                .setMessage("A new teacher is ready for you. Join the Intro class.")
                .setOnDismissListener(StudentWaitingDismissListener())
                .setPositiveButton(getString(R.string.yes)
                ) { _, _ ->
                    joinJitsiMeeting()
                }
                .setNegativeButton(
                    getString(R.string.no),
                    DialogClickListener(this, 1)
                )
                .show()
        }
        else{
            // With no teacher queued, it falls back to leaving the screen or saving a post.
            exitOrSaveDemo()
        }
    }

    /**
     * Requires demoClass and its documentId; the document id is used as the Jitsi room name. It
     * launches the call and then records the join on the server.
     */
    fun joinJitsiMeeting() {

        demoClass?.also { demo ->

            demo.documentId?.also { roomId ->
                // Reset conference state and prepare user information
                conferenceEnded = false
                // The student's name is shown as the display name in the call.
                val userInfo = JitsiMeetUserInfo()
                userInfo.displayName = mainViewModel.student?.name

                // Build Jitsi options with room name and user information
                var optionsBuilder = MiscHelperKotlin.buildJitsiOptions(roomId, userInfo)
                // Disable Picture-in-Picture
                optionsBuilder.setFeatureFlag("pip.enabled", false)

                // Controlled by stopStudentVideoIntro from the remote keys, read in onCreateView.
                if(stopStudentVideo) {
                    optionsBuilder.setVideoMuted(true);
                }

                // Apply the configurations
                val options = optionsBuilder.build()

                // Launch the Jitsi Meet conference
                activity?.also {
                    // The call settings are passed through static fields on JitsiActivity, which
                    // are set before launch.
                    JitsiActivity.roomName = roomId
                    JitsiActivity.callType = 1
                    JitsiActivity.isDemoClass = true
                    JitsiActivity.isStudent = true
                    JitsiActivity.isIntroClass = true
                    JitsiActivity.studentId = mainViewModel.student?.id
                    JitsiActivity.isWaitingTimerEnabled = true
                    // With the defaults, a student with no queue id waits 190 seconds and a queued
                    // student waits 120 seconds.
                    JitsiActivity.waitingTimeInSec = if(teacherQueueId==null) mainWaitingTimeSec else queueWaitingTimeSec
                    // The meeting link is the server URL with "/" and the room id added.
                    JitsiActivity.meetingUrl  = "${MiscHelperKotlin.getJitsiMeetUrl(activity)}/$roomId"

                    JitsiActivity.launch(it, options);
                }


                // The join is written to three places: the demo document, its activeDemoClass
                // subdocument, and the student profile. Counters use FieldValue.increment so
                // concurrent writes add up, and times use the server clock.
                mainViewModel.student?.also { user ->
                    user.id?.also { userId ->
                        demoClass?.also { demo ->
                            demo.documentId?.also { docId ->

                                // Update Firestore document with join status and timestamp
                                val updates = hashMapOf<String, Any>()
                                val updatesJC = hashMapOf<String, Any>()
                                val statsUpdate = hashMapOf<String, Any>()

                                // The activeDemoClass subdocument has the same id as its parent,
                                // matching the path demoClassIdObserver listens to.
                                updatesJC["isStudentJoined"] = true
                                updatesJC["studentJoinTime"] = FieldValue.serverTimestamp()
                                updatesJC["studentID"] = userId
                                statsUpdate.put("noOfDemoTaken",FieldValue.increment(1))
                                statsUpdate.put("lastDemoJoinedTime", FieldValue.serverTimestamp())

                                // demoClassActive true marks the demo as running; endDemoClass
                                // sets it back to false.
                                updates["demoClassActive"] = true
                                updates["lastDemoClassStarted"] = FieldValue.serverTimestamp()
                                updates["noOfDemoClassesJoined"] = FieldValue.increment(1)

                                demoClassViewModel.updateStudentDemoClass(docId, updates, false)
                                demoClassViewModel.updateActiveDemoClass(docId, docId,updatesJC)
                                demoClassViewModel.updateStudentProfile(userId, statsUpdate)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the demo inactive and asks everyone, including queued teachers, to leave. The caller
     * must make sure activeDemoClass and its documentId are non-null.
     */
    fun endDemoClass() {
        val updates = hashMapOf<String,Any>()
        updates["demoClassActive"] = false
        updates["askQueueToExit"] = true
        updates["askEveryOneToExit"] = true
        demoClassViewModel.updateStudentDemoClass(activeDemoClass?.documentId!!, updates, false)
    }
}

// Free-trial demo flag per view model; fetchFreeTrialDemoStatus posts true (the demo path then checks the calling flags from the main keys).
private val freeTrialDemoFlags = java.util.WeakHashMap<FindTeacherViewModel, MutableLiveData<Boolean?>>()
/**
 * getOrPut creates one LiveData per view model on first access and returns the same instance
 * afterwards. The weak keys let an entry go when its view model is no longer referenced.
 */
private val FindTeacherViewModel.enableFreeTrialDemo: MutableLiveData<Boolean?>
    get() = freeTrialDemoFlags.getOrPut(this) { MutableLiveData<Boolean?>() }
/**
 * Only whether the learning id is non-empty decides the value: "" posts false. Because postValue
 * is asynchronous, the value shows up on the main thread some time after this call.
 */
private fun FindTeacherViewModel.fetchFreeTrialDemoStatus(learningId: String, countryCode: String) = enableFreeTrialDemo.postValue(learningId.isNotEmpty())
