/*
 * Runs a Jitsi Meet conference screen and, around it, screen recording through HBRecorder, a
 * countdown for students waiting for the teacher, and whiteboard navigation. onCreate sets the
 * lock-screen flags and shows the student waiting page. It then bumps a per-day lecture counter,
 * registers for the SDK's local broadcast events and joins the conference described by the
 * launching intent. Recording runs startScreenCapture, then the system consent screen, then
 * onActivityResult, then startRecording. stopRecording ends the recording service and advances
 * partNumber, so each restart gets a new file name. The companion-object flags are process-wide
 * and read in onCreate, so they must be set before the activity starts; onDestroy resets several
 * of them after writing demo-class end records.
 */
package com.midavel.theteachingapp

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.enums.LiveClassMenuType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.SharedApplicationViewModel
import com.facebook.react.modules.core.PermissionListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FieldValue
import com.hbisoft.hbrecorder.HBRecorder
import com.hbisoft.hbrecorder.HBRecorderListener
import com.hbisoft.hbrecorder.ScreenRecordService
import app.model3.LiveClassRecording
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.TimeUnit
import com.skydoves.powermenu.PowerMenuItem
import com.skydoves.powermenu.PowerMenu
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService
import org.jitsi.meet.sdk.JitsiMeetView
import org.jitsi.meet.sdk.log.JitsiMeetLogger
import org.webrtc.ContextUtils

/**
 * Implements JitsiMeetActivityInterface so the SDK can route permission requests through this
 * activity, and HBRecorderListener so recorder start, error and completion callbacks arrive here.
 */
class JitsiActivity : AppCompatActivity(), JitsiMeetActivityInterface, HBRecorderListener {
    /**
     * The conference view; onDestroy sets it to null, and join or leave attempts then only log a
     * warning.
     */
    private var meetView: JitsiMeetView? = null
    /**
     * Student waiting countdown; when the first participant joins it is stopped, reset and
     * dropped, so its onFinish can no longer set noTeacherJoined.
     */
    private var countdownTimer: timerx.Timer? = null
    /**
     * Becomes true only on READY_TO_CLOSE; finish and onDestroy then skip leave(), because the SDK
     * has already ended the conference.
     */
    private var isReadyToClose = false
    private var waitingLayout: RelativeLayout? = null
    var timerText: TextView? = null
    private var webView: WebView? = null
    private var progressIndicator: CircularProgressIndicator? = null
    var hbRecorder: HBRecorder? = null
    /**
     * Starts at 1; stopRecording increments it and HBRecorderOnError may step it back by one. Any
     * value above 1 switches the recording name to the "Part" form.
     */
    private var partNumber = 1 // Part number of the current recording
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private val broadcastReceiver = BroadcastEventReceiver()

    /**
     * Request code used by startScreenCapture; an OK result with this code starts a recording
     * unless the whiteboard-capture branch in onActivityResult handles the result first.
     */
    private val screenCaptureRequestCode = 1214
    /**
     * Describes the MediaStore row that startRecording inserts on Android Q and above; the Uri of
     * that row becomes the recorder's output target.
     */
    private var contentValues: ContentValues? = null
    private var mediaUri: Uri? = null
    lateinit var powerMenu: PowerMenu
    // The earnings box body is not in the first commit; nothing is shown.
    private fun teacherEarningsBox(anchor: android.view.View) {}
    /**
     * startTime, lectureNumber and startTimeText are set once in onCreate and reused by every
     * recording part to build its file name.
     */
    private var startTime: Date? = null
    private var lectureNumber = 0
    private var startTimeText: String = ""

    //whiteboard
    var isPendingResume = false

    /**
     * Activity-scoped view model; also exposed to Java callers through sharedViewModelOf.
     */
    private val sharedViewModel: SharedApplicationViewModel by viewModels()
    /**
     * Subscribed to navigateToWhiteboard 2.5 seconds after onCreate; a true value launches the
     * whiteboard activity.
     */
    val whiteBoardObserver: (Any?) -> Unit = WhiteBoardOpeningObserver(this)
    var isScreenCaptureStarted = false
    /**
     * While true, the next onActivityResult for any request code other than 212 is treated as the
     * answer to a whiteboard screen-capture request; that branch clears it.
     */
    private var isAwaitingScreenCapture = false

    /**
     * Pausing needs no handling here.
     */
    override fun HBRecorderOnPause() {}

    /**
     * Forwards to the SDK delegate so the SDK's listener gets the answer, which arrives through
     * onRequestPermissionsResult below.
     */
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        JitsiMeetActivityDelegate.requestPermissions(
            this, permissions, requestCode, listener
        )
    }
    /**
     * A student still on the waiting screen must confirm before leaving, and only "Yes" forwards
     * the back press to the SDK; every other case forwards it directly.
     */
    override fun onBackPressed() {
        if (isStudent) {
            if (waitingLayout != null && waitingLayout!!.visibility == View.VISIBLE) {
                MaterialAlertDialogBuilder(this).setTitle("Leave Class")
                    .setMessage("Are you sure you want to leave the class?")
                    .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        JitsiMeetActivityDelegate.onBackPressed()
                    }
                    .show()
                // Returning here keeps the SDK from handling the back press before the user
                // answers the dialog.
                return
            }
        }
        JitsiMeetActivityDelegate.onBackPressed()
    }

    /**
     * The SDK host is paused in onStop rather than onPause, so it stays active while the activity
     * is only paused, as in picture-in-picture.
     */
    override fun onStop() {
        JitsiMeetActivityDelegate.onHostPause(this)
        super.onStop()
    }
    override fun onResume() {
        super.onResume()
        JitsiMeetActivityDelegate.onHostResume(this)
    }

    /**
     * The SDK delegate always sees the result first; the branches below then handle request code
     * 212, a pending whiteboard capture, and the plain recording request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        JitsiMeetActivityDelegate.onActivityResult(this, requestCode, resultCode, data)

        // If a recording is running, it is stopped and capture consent is requested again one
        // second later; stopRecording has already advanced partNumber, so the new recording
        // becomes the next part.
        if (requestCode == 212) {
            if (hbRecorder != null && hbRecorder!!.isBusyRecording()) {
                stopRecording()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        startScreenCapture()
                    },
                    1000
                )
            }

            // Whether or not a recording was running, both capture flags are cleared and the SDK
            // is told to turn screen sharing off.
            isAwaitingScreenCapture = false
            isScreenCaptureStarted = false
            // Sent through LocalBroadcastManager on the application context so the SDK's
            // in-process receiver toggles screen sharing off.
            val muteIntent = BroadcastIntentHelper.buildToggleScreenShareIntent(false)
            LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext())
                .sendBroadcast(muteIntent)
        }

        if (isAwaitingScreenCapture) {
            isAwaitingScreenCapture = false
            isScreenCaptureStarted = true
            // With consent granted, a running recording is stopped and a new one starts 500 ms
            // later using this consent. A pending resume only clears its flag, and any other case
            // signals the whiteboard to open.
            if (resultCode == RESULT_OK) {
                if (hbRecorder != null && hbRecorder!!.isBusyRecording()) {
                    stopRecording()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            startRecording(resultCode, data)
                        }, 500
                    )
                } else if (isPendingResume) {
                    isPendingResume = false // Reset Flag
                } else {
                    notifyWhiteBoardOpened()
                }
            } else {
                // Consent denied: only a dialog is shown; no recording or whiteboard step follows.
                MaterialAlertDialogBuilder(this)
                    .setTitle("Permission Denied")
                    .setMessage("Permission is need to start whiteboard")
                    .setOnDismissListener { }
                    .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        } else if (requestCode == screenCaptureRequestCode && resultCode == RESULT_OK) {
            // Plain recording request granted: the consent data goes straight to the recorder.
            startRecording(resultCode, data)
        }
    }

    /**
     * When the user leaves with the home key or a similar action, the conference view moves into
     * picture-in-picture.
     */
    override fun onUserLeaveHint() {
        meetView?.enterPictureInPicture()
    }

    /**
     * A new intent that carries conference options joins that conference in the existing view; any
     * other intent goes to the SDK delegate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val options: JitsiMeetConferenceOptions? =
            buildConferenceOptions(intent)

        if (options != null) {
            if (meetView != null) {
                meetView!!.join(options)
            } else {
                JitsiMeetLogger.w("Cannot join, view is null")
            }

        } else {
            JitsiMeetActivityDelegate.onNewIntent(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        JitsiMeetActivityDelegate.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Re-sends the new Configuration as a global broadcast with action "onConfigurationChanged"
     * and extra "newConfig", for any receiver registered for that action.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val intent = Intent("onConfigurationChanged")
        intent.putExtra("newConfig", newConfig)
        this.sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means the superclass restores no saved state,
        // so a recreated activity starts fresh.
        super.onCreate(null)

        setContentView(R.layout.jitsi_activity_layout)
        // API 27 and above use the activity methods to show over the lock screen and wake the
        // display; older versions only add the keep-screen-on and allow-lock window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        }
        val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (Build.VERSION.SDK_INT >= 26) {
            // requestDismissKeyguard exists only from API 26, so older devices keep the keyguard.
            km.requestDismissKeyguard(this, null)
        }
        // Marked joined before join() runs; CONFERENCE_JOINED sets it again and
        // CONFERENCE_TERMINATED or READY_TO_CLOSE clear it.
        isConferenceJoined = true
        meetView = findViewById(R.id.jitsiMeetView)
        waitingLayout = findViewById(R.id.waiting_layout_student)
        webView = findViewById(R.id.web_view)
        timerText = findViewById(R.id.main_timer_text)
        progressIndicator = findViewById(R.id.progress)

        // Only students see the waiting screen: an HTML page from a raw resource, a countdown text
        // and a progress bar that run for waitingTimeInSec.
        if (isStudent) {
            webView?.settings?.javaScriptEnabled = true
            val stringBody: String =
                resources.openRawResource(R.raw.student_waiting).bufferedReader().use { it.readText() }
            // The page is loaded as inline data with no base URL, so it can only use what is
            // embedded in the raw file.
            webView?.loadDataWithBaseURL(null, stringBody, "text/html", "UTF-8", null)

            waitingLayout?.visibility = View.VISIBLE

            // Reset on every open; only the countdown's onFinish sets it back to true.
            noTeacherJoined = false
            // The default of 180 seconds is at most 3600, so the timer shows "MM:SS"; a wait of
            // 5400 seconds would use "HH:MM:SS".
            val timerFormat = if (waitingTimeInSec <= 3600) {
                "MM:SS" // Up to 1 hour
            } else {
                "HH:MM:SS" // More than 1 hour
            }
            val start: TreeSet<TimeUnit> =
                TreeSet(Collections.reverseOrder())
            val units: TreeSet<TimeUnit> =
                TreeSet(Collections.reverseOrder())
            // Example: 180 seconds becomes 180000 milliseconds.
            val startMillis = TimeUnit.SECONDS.toMillis(waitingTimeInSec)
            if (startMillis == -1L) {
                throw IllegalArgumentException("Start time is not provided")
            }
            // Each tick writes the formatted remaining time into timerText; reaching zero marks
            // that no teacher joined.
            countdownTimer = timerx.buildTimer {
                startTime(startMillis, TimeUnit.MILLISECONDS)
                startFormat(timerFormat)
                onFinish { noTeacherJoined = true }
                onTick { _, time -> timerText?.text = time }
            }
            countdownTimer?.start()

            // Fills the bar from 0 to 100 over the same span as the countdown, e.g. 180 seconds
            // gives 180000 ms. DecelerateInterpolator makes the bar move fast at first and slow
            // near the end.
            val animator =
                ObjectAnimator.ofInt(progressIndicator, "progress", 0, 100)
            animator.duration = waitingTimeInSec * 1000

            animator.interpolator = DecelerateInterpolator()

            animator.addListener(object : AnimatorListenerAdapter() {
            })

            // Start the animation
            animator.start()
        }else{
        sharedViewModel.removeActiveLiveClass()
        }
       
        
        // The activity is both the recorder's context and its listener, so the HBRecorderOn*
        // callbacks below receive its events.
        hbRecorder = HBRecorder(this, this)
        startTime = Date()
        val uuid = UUID.randomUUID()
        val id = uuid.hashCode().toString()
        // The counter key is today's date plus classId. If two lectures of this class were already
        // opened today, it reads 2 and stores 3. A new day uses a new key, so the count starts
        // again at 1.
        lectureNumber = SharedPreferenceHelper.getPreferences(this).getInt(getTodayDate(), 0) + 1 // Auto-increment lecture count
        val today: String = getTodayDate()
        with(SharedPreferenceHelper.getPreferences(this).edit()) {
            putInt(today, lectureNumber)
            apply()
        }

        // Get the current time and date
        val calendar = Calendar.getInstance()
        // Example: 9:07 in the morning gives the text "9:07 AM".
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val amPm = if (calendar[Calendar.AM_PM] == Calendar.AM) "AM" else "PM"
        // Format the time
        startTimeText = String.format(
            "%d:%02d %s",
            hour,
            minute,
            amPm
        )

        val builder = PowerMenu.Builder(this)
        builder.build()

        val fab = findViewById<CardView>(R.id.fab)

        // The second element of the stored logged-in user pair is its AppUser type.
        val loggedInUserType = SharedPreferenceHelper.getLoggedInUser(this).second
        if (AppUser.IS_TEACHER == loggedInUserType) {
            Handler(Looper.getMainLooper()).postDelayed({
                teacherEarningsBox(fab)
            }, 5000) // Delay of 5000 milliseconds (5 seconds)
        }
        // Each click creates a new ViewClickListener for the fab and passes the click on to it.
        fab.setOnClickListener {
            app.listeners.ViewClickListener(0, this, fab).onClick(fab)
        }

        // Adding every SDK event action means the receiver sees all conference events; it is
        // registered locally, so only in-process broadcasts reach it.
        val filter = IntentFilter()
        for (type in BroadcastEvent.Type.values()) {
            filter.addAction(type.action)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver, filter
        )
        val intent = intent
        // launch() puts the options in the extra that buildConferenceOptions reads back here.
        val options: JitsiMeetConferenceOptions? =
            buildConferenceOptions(intent)

        if (meetView != null) {
            meetView!!.join(options)
        } else {
            JitsiMeetLogger.w("Cannot join, view is null")
        }

        // For a teacher in a demo class, the capture consent screen opens automatically after a
        // delay from the stored main keys, or 30 seconds (30000 ms) if that value is absent.
        if(isDemoClass && AppUser.IS_TEACHER== loggedInUserType){
            val mainKeys = SharedPreferenceHelper.getMainKeys(this)
            val delay = mainKeys?.demoClassRecordingInitialDelayInSec ?: 30L
            Handler(Looper.getMainLooper()).postDelayed({
                startScreenCapture()
            }, delay * 1000)
        }
        // LiveData hands a new observer its latest value, so a true posted during the 2.5-second
        // delay still opens the whiteboard once observation starts.
        Handler(Looper.getMainLooper()).postDelayed({
            sharedViewModel.navigateToWhiteboard.observe(this, Observer<Boolean?>(whiteBoardObserver))
        }, 2500)
    }

    /**
     * Unless the SDK has already signalled it is ready to close, the conference view is aborted
     * before the activity finishes.
     */
    override fun finish() {
        if (!isReadyToClose) {
            JitsiMeetLogger.i("finish(): leaving...")
            leave()
        }
        JitsiMeetLogger.i("finish(): finishing...")
        super.finish()
    }
    /**
     * Teardown order: abort the conference, drop the view, stop the SDK's ongoing-conference
     * service, unregister the receiver and destroy the SDK host. Then close the whiteboard and
     * stop any recording. Finally write the demo-class end records and reset the process-wide
     * flags so the next launch does not inherit them.
     */
    override fun onDestroy() {
        JitsiMeetLogger.i("onDestroy()")

        if (!isReadyToClose) {
            JitsiMeetLogger.i("onDestroy(): leaving...")
            leave()
        }
        meetView = null
        JitsiMeetOngoingConferenceService.abort(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        JitsiMeetActivityDelegate.onHostDestroy(this)
        if (!isDemoClass) {
        // Sent as a global broadcast so a separately running whiteboard screen can close itself.
        sendBroadcast(Intent("com.midavel.theteachingapp.ACTION_CLOSE_PIP_BOARD")) // Ask the whiteboard to close
        }
        if (hbRecorder != null && hbRecorder!!.isBusyRecording()) {
            stopRecording()
            if(!isDemoClass) {
                showToast("Recording Stopped")
            }
        }
        isConferenceJoined = false
        // Guarded by isDataSubmitted, so if CONFERENCE_TERMINATED already ran it, this call writes
        // nothing.
        updateDemoClassEnd()
        isDemoClass = false
        isStudent =false
        super.onDestroy()
    }

    override fun HBRecorderOnResume() {}

    /**
     * Converts each local broadcast into a BroadcastEvent and switches on its type; unlisted types
     * are ignored.
     */
    private inner class BroadcastEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Extract event type.
            val event = BroadcastEvent(intent)
            when (event.type) {
                BroadcastEvent.Type.CONFERENCE_JOINED -> {
                    val data = event.data
                    isConferenceJoined = true
                    JitsiMeetLogger.i("Conference joined: $data")
                    // Starts the SDK's ongoing-conference service with the event data; onDestroy
                    // aborts it.
                    JitsiMeetOngoingConferenceService.launch(
                        this@JitsiActivity,
                        data
                    )
                }

                BroadcastEvent.Type.CONFERENCE_WILL_JOIN -> {

                    // Use data
                    val data = event.data
                    JitsiMeetLogger.i("Conference will join: $data")
                }

                BroadcastEvent.Type.CONFERENCE_TERMINATED -> {
                    val data = event.data
                    isConferenceJoined = false
                    // Demo-class end records are written as soon as the conference ends; the
                    // isDataSubmitted guard keeps the later call in onDestroy from repeating them.
                    updateDemoClassEnd()

                    JitsiMeetLogger.i("Conference terminated: $data")
                }

                BroadcastEvent.Type.PARTICIPANT_JOINED -> {
                    val data = event.data
                    try {
                        // Once set, updateDemoClassEnd no longer asks the queue and everyone to
                        // exit.
                        isParticipantJoined =true
                        if(isStudent) {
                            // Hides the student waiting screen on the first join and discards the
                            // timer. Later joins find the layout already gone and skip this.
                            if (waitingLayout != null && waitingLayout!!.visibility == View.VISIBLE) {
                                waitingLayout?.visibility = View.GONE
                                countdownTimer?.stop()
                                countdownTimer?.reset()
                                countdownTimer = null
                            }
                        }
                        JitsiMeetLogger.i("Participant joined: ", data)
                    } catch (e: Exception) {
                        JitsiMeetLogger.w("Invalid participant joined extraData", e)
                    }
                }

                BroadcastEvent.Type.PARTICIPANT_LEFT -> {
                    val data = event.data
                    try {
                        JitsiMeetLogger.i("Participant left: ", data)
                    } catch (e: Exception) {
                        JitsiMeetLogger.w("Invalid participant left extraData", e)
                    }
                }

                // The flag is set before finish() so that finish and onDestroy skip leave(), since
                // the SDK has already closed the conference.
                BroadcastEvent.Type.READY_TO_CLOSE -> {
                    isConferenceJoined = false

                    JitsiMeetLogger.i("SDK is ready to close")
                    // Hang up.
                    isReadyToClose = true
                    finish()
                }

                BroadcastEvent.Type.TRANSCRIPTION_CHUNK_RECEIVED -> TODO()
                BroadcastEvent.Type.CUSTOM_OVERFLOW_MENU_BUTTON_PRESSED -> TODO()
                else -> {}
            }
        }
    }




    /**
     * Leave from a `JitsiMeetView` instance.
     */
    fun leave() {
        if (meetView != null) {
            meetView!!.abort()
        } else {
            JitsiMeetLogger.w("Cannot leave, view is null")
        }
    }


    /**
     * Builds a file name from the lecture and part numbers and saves a LiveClassRecording entry.
     * It then picks the output location by API level, applies the encoder, bitrate and frame-rate
     * settings, and starts the recorder with the consent data from onActivityResult.
     */
    fun startRecording(resultCode: Int, data: Intent?) {
        if (hbRecorder != null) {
            hbRecorder!!.enableCustomSettings()
        }

        // Build the file name from the lecture and part numbers
        val fileName = buildString {
            append("Lecture ")
            append(lectureNumber)
            append(" ")
            // Example: lecture 3, first part, started at 9:07 AM gives "Lecture 3 at 9:07 AM";
            // after one stop, partNumber 2 gives "Lecture 3 Part 2".
            if (partNumber > 1) {
                append("Part ")
                append(partNumber)
            } else {
                append("at ")
                append(startTimeText)
            }
        }
        val calendar = Calendar.getInstance()
        calendar.time = startTime ?: Date() // Use current time if startTime is null
        calendar.add(Calendar.MINUTE, -partNumber) // Subtract partNumber minutes
        val date = Date()
        // The saved entry is stamped with the current time, so each part carries its own start
        // time.
        val nowLecture =
            LiveClassRecording(
                fileName,
                date
            )
        val filePath: String
        // On Android Q and above, the recording goes into a new MediaStore video row under
        // Movies/LiveClassRecording, and the recorder writes to that row's Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver: ContentResolver? = contentResolver
            contentValues = ContentValues().apply {
                put(
                    MediaStore.Video.Media.RELATIVE_PATH,
                    "Movies/LiveClassRecording"
                )
                put(MediaStore.Video.Media.TITLE, fileName)
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            }
            mediaUri = resolver?.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            hbRecorder!!.setFileName(fileName)
            hbRecorder!!.setOutputUri(mediaUri)
            // The path is read back from the new row's DATA column; it becomes an empty string
            // when the Uri is null, the query returns no cursor or the row is missing.
            filePath = mediaUri?.let { uri ->
                val projection = arrayOf(MediaStore.Video.Media.DATA)
                val cursor = contentResolver.query(uri, projection, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                        return@use it.getString(columnIndex)
                    } else {
                        null
                    }
                }
            }.orEmpty()
        } else {
            // For Android 9 and below, use file paths
            val movieFolder = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES
                ), "LiveClassRecording"
            )

            // Below Q, the public Movies/LiveClassRecording folder is created if needed; the
            // recorder gets that folder and the name, and the saved path is folder/name.mp4.
            if (!movieFolder.exists()) {
                val wasDirectoryCreated = movieFolder.mkdirs()
                if (wasDirectoryCreated) {
                    Log.i("Folder ", "created")
                }
            }
            if (hbRecorder != null) {
                hbRecorder!!.setOutputPath(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES
                ).toString() + "/" + "LiveClassRecording")
            }
            if (hbRecorder != null) {
                hbRecorder!!.setFileName(fileName)
            }
            val videoDirectory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "LiveClassRecording"
            )
            // Define the video file path
            filePath = File(videoDirectory, "$fileName.mp4").path
        }
        nowLecture.filePath = filePath
        // Demo-class recordings are tagged with the class id and flagged so they can be told
        // apart.
        if (isDemoClass) {
            nowLecture.classID = classId
            nowLecture.isDemoClass= true
        }
        SharedPreferenceHelper.saveLiveClassRecording(this, nowLecture, false)

        // Fallback settings after a recorder error
        if (MainActivity.useFallbackRecordingSettings) {
            // The flag lives on MainActivity and is set by HBRecorderOnError. Once set, every
            // later recording in the process uses WEBM output with audio and HD video enabled.
            if (hbRecorder != null) {
                with(hbRecorder!!) {
                    setOutputFormat("WEBM")
                    isAudioEnabled(true)
                    recordHDVideo(true)
                }
            }
        }

        // Set other recording parameters
        hbRecorder?.setVideoEncoder("H264")

        // Bitrate depends on the meeting size
        hbRecorder?.let { recorder ->
            val currentStudentCount = studentCount
            val mainKeys = SharedPreferenceHelper.getMainKeys(this)
            val maxStudentsForLargeMeeting = mainKeys?.maxStudentsForLargeMeeting?:30
            
            // With the default limit of 30, 45 students select largeMeetingVideoBitrate, while 20
            // or exactly 30 select videoRecordingBitrate. Either falls back to 3,000,000 when main
            // keys are missing.
            val bitrateValue = if (currentStudentCount > maxStudentsForLargeMeeting) {
                // Large meetings
                mainKeys?.largeMeetingVideoBitrate ?: 3000000
            } else {
                // Small meetings
                mainKeys?.videoRecordingBitrate ?: 3000000
            }
            recorder.setVideoBitrate(bitrateValue)
        }
        hbRecorder?.let{ recorder->
            val mainKeys = SharedPreferenceHelper.getMainKeys(this)
            val frameRateValue = mainKeys?.videoRecordingFrameRate ?: 30
            // A stored frame rate of 0 is treated like a missing value and becomes 30.
            recorder.setVideoFrameRate(if (frameRateValue != 0) frameRateValue else 30)
        }

        hbRecorder?.startScreenRecording(data, resultCode)
        // A Handler created without a Looper uses the calling thread's Looper, so the toast
        // appears two seconds later on that thread.
        Handler().postDelayed({ showToast("Recording Started") }, 2000)

    }

    /**
     * Demo classes suppress every toast shown through this method.
     */
    fun showToast(msg: String) {
        if (!isDemoClass) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Stops the recording service directly. partNumber advances on every call, even when no
     * recorder exists, so the next startRecording names its file as the next part.
     */
    fun stopRecording() {
        if (hbRecorder != null) {
            val recorderContext: Context = this
            recorderContext.stopService(
                Intent(
                    recorderContext,
                    ScreenRecordService::class.java
                )
            )
        }
        partNumber++
    }


    /**
     * Does nothing until sharedLiveData holds a value. Otherwise it sets navigateToWhiteboard to
     * true, which the observer turns into launching the whiteboard activity, and records the open
     * status.
     */
    fun notifyWhiteBoardOpened() {
        if (sharedViewModel.sharedLiveData.value != null) {
            sharedViewModel.navigateToWhiteboard.value = true
            sharedViewModel.updateWhiteboardStatus(true)
        }
    }

    /**
     * Sets the recording notification's icon from the app icon encoded as PNG bytes, and its
     * title. It then opens the system screen-capture consent, whose answer returns to
     * onActivityResult with screenCaptureRequestCode.
     */
    fun startScreenCapture() {
        if (hbRecorder != null) {
            val logo = BitmapFactory.decodeResource(
                resources, R.drawable.app_icon
            )
            val stream = ByteArrayOutputStream()
            logo.compress(Bitmap.CompressFormat.PNG, 100, stream)
            hbRecorder!!.setNotificationSmallIcon(stream.toByteArray())
        }
        hbRecorder?.setNotificationTitle("Live Class Recording ")
        val mediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        startActivityForResult(captureIntent, screenCaptureRequestCode)
    }
    /**
     * Appends to the caller's list: while recording, a resume or pause entry depending on the
     * paused state, plus stop; otherwise only start.
     */
    fun addRecordingMenuItems(menuItems: ArrayList<PowerMenuItem>) {
        if (hbRecorder != null && hbRecorder!!.isBusyRecording()) {
            if (hbRecorder != null && hbRecorder!!.isRecordingPaused()) {
                menuItems.add(
                    PowerMenuItem(
                        getString(R.string.resume_recording), false, 0,
                        getDrawable(R.drawable.icon_start), null,
                        LiveClassMenuType.RESUME_RECORDING
                    )
                )
            } else {
                menuItems.add(
                    PowerMenuItem(
                        getString(R.string.pause_recording), false, 0,
                        getDrawable(R.drawable.icon_pause), null,
                        LiveClassMenuType.PAUSE_RECORDING
                    )
                )
            }
            menuItems.add(
                PowerMenuItem(
                    getString(R.string.stop_recording), false, 0,
                    getDrawable(R.drawable.icon_stop), null,
                    LiveClassMenuType.STOP_RECORDING
                )
            )
        } else {
            menuItems.add(
                PowerMenuItem(
                    getString(R.string.start_recording), false, 0,
                    getDrawable(R.drawable.icon_start), null,
                    LiveClassMenuType.START_RECORDING
                )
            )
        }
    }

    /**
     * Stays false if nobody joined; updateDemoClassEnd then also asks the queue and everyone to
     * exit.
     */
    private var isParticipantJoined = false
    /**
     * Makes updateDemoClassEnd write at most once per activity instance.
     */
    private var isDataSubmitted = false
    private val demoClassViewModel: DemoClassViewModel by viewModels()
    var overlayView: View? = null
    var shareScreenRequested = false; var isScreenSharing = false; var shareScreenStarted = false

    /**
     * Shared by all instances in the process; callers set these before launch, and onDestroy
     * resets isConferenceJoined, isDemoClass and isStudent.
     */
    companion object {
        var classId: String? = null
        var studentCount: Int = 0
        var meetingUrl: String? = null
        var isSessionActive: Boolean = false
        var roomName: String? = null
        var callType = 0
        var isIntroClass = false
        var isWaitingTimerEnabled = false
        var isPremium = false
        var isLeaving = false
        var isConferenceJoined: Boolean = false
        /**
         * Default student wait: 180 seconds, a three-minute countdown.
         */
        var waitingTimeInSec = 180L
        var isDemoClass = false
        var isStudent = false

        var teacherId: String? = null
        var studentId: String? = null
        /**
         * Set true only when the student countdown reaches zero before anyone joins.
         */
        var noTeacherJoined = false

        /**
         * Build options object or `null` if none can be built.
         * @param intent the current `Activity`'s intent.
         * @return the built `JitsiMeetConferenceOptions` or `null`.
         */
        fun buildConferenceOptions(intent: Intent): JitsiMeetConferenceOptions? {
            // An ACTION_VIEW intent builds options whose room is the whole URL string; the
            // "org.jitsi.meet.CONFERENCE" action reads parcelled options from the extra; any other
            // action yields null.
            val action = intent.action
            var options: JitsiMeetConferenceOptions? = null

            if (Intent.ACTION_VIEW == action) {
                // Handle Universal Link
                val url: Uri? = intent.data

                if (url != null) {
                    options = JitsiMeetConferenceOptions.Builder()
                        .setRoom(url.toString())
                        .build()
                }

            } else if ("org.jitsi.meet.CONFERENCE" == action) {
                // Handle a deep link

                options = intent.getParcelableExtra("JitsiMeetConferenceOptions")

            }
            return options
        }

        /**
         * Today's date followed by the class id, used as the lecture counter key.
         */
        fun getTodayDate(): String {
            // The key is a yyyy-MM-dd date in the default locale with classId appended; a null
            // classId appends the text "null".
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(Date(System.currentTimeMillis())) + classId
        }

        /**
         * Builds an explicit intent with the conference action and options extra that
         * buildConferenceOptions expects, then starts this activity from the given context.
         */
        fun launch(
            context: FragmentActivity,
            options: JitsiMeetConferenceOptions
        ) {
            val intent = Intent(context, JitsiActivity::class.java)

            intent.action = "org.jitsi.meet.CONFERENCE"

            intent.putExtra("JitsiMeetConferenceOptions", options)

            context.startActivity(intent)
        }
    }

    /**
     * Java callers see this getter as demoClassViewModelOf.
     */
    @JvmName("demoClassViewModelOf")
    fun getDemoClassViewModel(): DemoClassViewModel {
        return demoClassViewModel
    }

    /**
     * Java callers see this getter as sharedViewModelOf.
     */
    @JvmName("sharedViewModelOf")
    fun getSharedViewModel(): SharedApplicationViewModel {
        return sharedViewModel
    }

    /**
     * Shows a toast and logs a recording-started analytics event; any analytics failure is only
     * printed, and recording continues.
     */
    override fun HBRecorderOnStart() {
        showToast("Recording Started")
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            mFirebaseAnalytics.logEvent(AppActions.RECORDING_STARTED.toString(), Bundle())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only error code 38 is handled, and only while fallback settings are off. partNumber steps
     * back by one but never below 1 (2 becomes 1), the fallback flag is set and consent is
     * requested again. Any later error does nothing.
     */
    override fun HBRecorderOnError(errorCode: Int) {
        if (errorCode == 38) {
            if (!MainActivity.useFallbackRecordingSettings) {
                if (partNumber > 1) {
                    partNumber--
                }
                MainActivity.useFallbackRecordingSettings = true
                startScreenCapture()
            }
        }
    }

    override fun HBRecorderOnComplete() {
        // Below Android Q, the finished file is passed to the media scanner so it appears in the
        // media library; on Q and above, the file was written through a MediaStore row.
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(
                this, arrayOf<String>(ScreenRecordService.getFilePath() ?: "")
                , null
            ) { _, _ -> }
        }
    }

    /**
     * Runs only for demo classes and at most once per instance. A set studentId takes the student
     * branch; otherwise a set teacherId takes the teacher branch. Each branch updates the class,
     * the active-class entry and the user profile.
     */
    fun updateDemoClassEnd(){
        if (isDemoClass) {
            if (!isDataSubmitted) {
                isDataSubmitted = true
                if (studentId != null) {
                    val updatedData = HashMap<String, Any>()
                    val updateStudentData = HashMap<String, Any>()
                    val updateProfile = HashMap<String, Any>()
                    // FieldValue.increment and serverTimestamp are applied by Firestore on the
                    // server, so concurrent ends are counted and timed there.
                    updateProfile["noOfDemoClassesCompleted"] =
                        FieldValue.increment(1)
                    updateProfile["lastDemoClassTaken"]=
                        FieldValue.serverTimestamp()
                    updateStudentData["isStudentLeft"]=true
                    updateStudentData["studentEndTime"]=
                        FieldValue.serverTimestamp()
                    updateStudentData["state"]=
                        CurrentState.FINISHED
                    updatedData["demoClassActive"] = false
                    // If no participant ever joined, the class also asks its queue and everyone in
                    // it to exit.
                    if(!isParticipantJoined) {
                        updatedData["askQueueToExit"]=true
                        updatedData["askEveryOneToExit"]=true
                    }
                    updatedData["lastDemoClassEnded"]=
                        FieldValue.serverTimestamp()
                    updatedData["noOfDemoClassesEnded"] =
                        FieldValue.increment(1)
                    // Each write is skipped when classId is null; updateActiveDemoClass receives
                    // classId as both of its first two arguments.
                    classId?.let {
                        getDemoClassViewModel().updateStudentDemoClass(it, updatedData,false)
                    }
                    classId?.let {
                        getDemoClassViewModel().updateActiveDemoClass(it,
                            it, updateStudentData)
                    }
                    classId?.let {
                        getDemoClassViewModel().updateStudentProfile(studentId!!,
                            updateProfile)
                    }
                }else if (teacherId != null) {
                    val updatedData = HashMap<String, Any>()
                    val updateTeacherData = HashMap<String, Any>()
                    val updateTUserProfile = HashMap<String, Any>()
                    updateTUserProfile["noOfDemoClassesCompleted"] =
                        FieldValue.increment(1)
                    updateTUserProfile["lastDemoClassTaken"]=
                        FieldValue.serverTimestamp()
                    updateTeacherData["isTeacherLeft"]=true
                    updateTeacherData["teacherEndTime"]=
                        FieldValue.serverTimestamp()
                    updateTeacherData["state"]=
                        CurrentState.FINISHED
                        // The teacher's id is recorded as the one who changed the class state.
                        teacherId?.let { updateTeacherData["teacherIDWhoChangeState"] = it }
                    updatedData["demoClassActive"] = false
                    updatedData["noOfDemoClassesEndedTeacher"] =
                        FieldValue.increment(1)
                    classId?.let {
                        // arrayRemove takes this teacher out of teachersIdsInQueue in the same
                        // update that marks the class inactive.
                        teacherId?.let { it1 -> updatedData["teachersIdsInQueue"] = FieldValue.arrayRemove(it1) }
                        getDemoClassViewModel().updateStudentDemoClass(it, updatedData,false)
                    }
                    classId?.let {
                        getDemoClassViewModel().updateActiveDemoClass(it,
                            it, updateTeacherData)
                    }
                    classId?.let {
                        getDemoClassViewModel().updateTeacherProfile(teacherId!!,
                            updateTUserProfile)
                    }
                }
            }
        }
    }
}
