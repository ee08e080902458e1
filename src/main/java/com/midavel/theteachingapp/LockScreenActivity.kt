/*
 * Drives a teacher's ringing intro-class screen from a StudentDemoClass document in Firestore.
 * onCreate loads the logged-in teacher and the server limits, then subscribes to that document and
 * its activeDemoClass entry. The listener, click and task objects it creates receive this activity
 * and call back into its public methods. Queue membership lives in the teachersIdsInQueue array,
 * and every write goes through updateQueue and DemoClassViewModel, keyed by postId. onDestroy
 * releases the players, the timers, the registrations and the Jitsi receiver.
 */
package com.midavel.theteachingapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.binding.LockScreenBinding
import app.click.ClickRouter
import app.config.ClassStatus
import app.config.DemoClassState
import app.listeners.ClassStateListener
import app.listeners.DialogDismissListener
import app.listeners.FirestoreSnapshotListener
import app.listeners.LockScreenRatingListener
import app.listeners.QueueJoinTask
import app.model3.TeacherProfile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.workmanager.DemoClassUploadWorkManager
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.JitsiMeetUserInfo
import timerx.Timer

/**
 * Teacher's incoming intro-class call (NotificationService NEW_DEMO_CLASS, extra post_id = the
 * StudentDemoClass document). Accept joins the queue, the head of the queue joins the Jitsi room.
 */
class LockScreenActivity : AppCompatActivity() {
    lateinit var binding: LockScreenBinding
    /**
     * Nothing in this class assigns liveClass. While it is null, a granted permission request
     * starts no call.
     */
    var liveClass: DemoClassState? = null
    var teacher: TeacherProfile? = null
    var inQueue = false
    var ringCounter = 0
    /**
     * These defaults are kept when SharedPreferenceHelper has no main keys: 3 rings, 5 queued
     * teachers, 300 s (five minutes) of queue wait and 80 s of ringing.
     */
    var maxRingCount = 3
    var maxTeachersAllowedInQueue = 5
    var queueWaitingTimeInSeconds = 300L
    var lockScreenCallingTimeInSec = 80L
    var ringTonePlayer: MediaPlayer? = null
    var waitingTonePlayer: MediaPlayer? = null
    var ringTimer: Timer? = null
    var lockScreenTimer: Timer? = null
    /**
     * Set from the post_id extra in onCreate. While it is null, updateQueue and startCall do
     * nothing.
     */
    private var postId: String? = null
    /**
     * Filled in onCreate and emptied in onDestroy, because the snapshot listeners hold this
     * activity and must stop once it is gone.
     */
    private val registrations = ArrayList<ListenerRegistration>()
    private val demoClassViewModel: DemoClassViewModel by viewModels()

    // The call starts only when camera and microphone are both granted.
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) liveClass?.let { startCall(it) }
    }

    // Registered by ClassStateListener on the first update; the end of the call asks for a rating.
    val jitsiEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastEvent(intent).type != BroadcastEvent.Type.CONFERENCE_TERMINATED) return
            val rating = IntroRatingFragment()
            rating.isCancelable = false
            rating.userType = AppUser.IS_TEACHER
            rating.ratingTitle = postId
            rating.ratingNote = liveClass?.studentID
            rating.ratingPrompt = teacher?.id
            rating.ratingListener = LockScreenRatingListener(this@LockScreenActivity)
            // isCancelable false forces an answer. commitAllowingStateLoss still adds the dialog
            // when the broadcast arrives after the activity has saved its state.
            supportFragmentManager.beginTransaction().add(rating, "IntroRatingFragment").commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset in onDestroy, so the companion flag reports whether an instance of this screen is
        // alive.
        isShowing = true
        binding = LockScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnClickListener(ClickRouter(this, 1))
        // The cast gives null for a logged-in user who is not a TeacherProfile. startCall and
        // handleTeacherAccepted then return early, and onTeacherRejected writes nothing.
        teacher = SharedPreferenceHelper.getLoggedInUser(this).first as? TeacherProfile
        val keys = SharedPreferenceHelper.getMainKeys(this)
        if (keys != null) {
            lockScreenCallingTimeInSec = keys.lockScreenCallingTimeInSec
            queueWaitingTimeInSeconds = keys.queueWaitingTimeInSeconds
            maxTeachersAllowedInQueue = keys.maxTeachersAllowedInQueue
            maxRingCount = keys.callRingToneRings
            // Versions listed in disabledVersionForCalling must update before taking calls.
            @Suppress("DEPRECATION")
            if (packageManager.getPackageInfo(packageName, 0).versionCode in keys.disabledVersionForCalling) {
                MaterialAlertDialogBuilder(this).setMessage(getString(com.midavel.learningapp.R.string.update_app))
                    .setOnDismissListener(DialogDismissListener(this, 0)).show()
                // Returning here leaves postId unset and no listener registered, so the screen
                // only shows the dialog.
                return
            }
        }
        // Without a post_id the task is closed at once. finishAndRemoveTask returns Unit, which is
        // also what onCreate returns.
        val id = intent.getStringExtra("post_id") ?: return finishAndRemoveTask()
        postId = id
        val doc = FirebaseFirestore.getInstance().collection("StudentDemoClass").document(id)
        registrations += doc.addSnapshotListener(ClassStateListener(this, 0))
        registrations += doc.collection("activeDemoClass").document(id).addSnapshotListener(FirestoreSnapshotListener(this, 0))
        // Once this teacher is in teachersIdsInQueue, the queue position decides what follows.
        demoClassViewModel.queueAdditionUpdated.observe(this) {
            // The queue check runs one second after each update. With no teacher it gets an empty
            // id.
            Handler(Looper.getMainLooper()).postDelayed(QueueJoinTask(this, teacher?.id ?: ""), 1000)
        }
    }

    // Tapping the screen silences the ringtone; the call keeps waiting for an answer.
    fun handleScreenClick() {
        ringTonePlayer?.takeIf { it.isPlaying }?.pause()
    }

    fun showOverLockScreen() {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }

    fun stopWaitingTone() {
        waitingTonePlayer?.release()
        waitingTonePlayer = null
    }

    fun stopRingingAndTimers() {
        // The ring player is released and nulled, so sendInvitation(true) cannot ring again
        // afterwards. The timers are only stopped and stay assigned.
        ringTonePlayer?.release()
        ringTonePlayer = null
        ringTimer?.stop()
        lockScreenTimer?.stop()
    }

    private fun updateQueue(update: HashMap<String, Any>, isQueueUpdate: Boolean) {
        // isQueueUpdate is true only for the join written by handleTeacherAccepted; every other
        // write passes false.
        postId?.let { demoClassViewModel.updateStudentDemoClass(it, update, isQueueUpdate) }
    }

    // Positions past the allowed depth get the invitation again, to accept later.
    fun sendInvitation(ring: Boolean) {
        // Only local state and the label change; nothing is written to Firestore here.
        inQueue = false
        binding.statusText.text = "The queue is full"
        if (ring) ringTonePlayer?.start()
    }

    fun removeFromQueue(stopTone: Boolean) {
        if (stopTone) stopWaitingTone()
        inQueue = false
        // arrayRemove drops every copy of the id and leaves the array unchanged if the id is
        // absent, so a repeated call changes nothing.
        updateQueue(hashMapOf("teachersIdsInQueue" to FieldValue.arrayRemove(teacher?.id)), false)
    }

    fun finishWaiting(leaveQueue: Boolean) {
        stopRingingAndTimers()
        if (leaveQueue) removeFromQueue(true)
    }

    fun onTeacherRejected() {
        logAppAction(this, AppActions.TEACHER_REJECTED_CALL)
        stopRingingAndTimers()
        val teacherId = teacher?.id
        if (teacherId != null) {
            // arrayUnion adds the id only if it is missing, so a second rejection leaves both
            // arrays unchanged.
            updateQueue(hashMapOf("rejectedCallTeachersIds" to FieldValue.arrayUnion(teacherId)), false)
            postId?.let { demoClassViewModel.updateTeacherProfile(teacherId, hashMapOf("teacherRejectedIntro" to FieldValue.arrayUnion(it))) }
        }
        finishAndRemoveTask()
    }

    fun startCall(data: DemoClassState) {
        val id = postId ?: return
        val teacherId = teacher?.id ?: return
        stopRingingAndTimers()
        demoClassViewModel.teacherJoinActiveDemoClass(id, ClassStatus().apply { this.id = id; teacherIDWhoChangeState = teacherId })
        // One update map sets the active teacher, removes the teacher from the queue and adds them
        // to teachersIdsTakenDemo, so all three fields change in a single write.
        updateQueue(hashMapOf("demoClassActiveTeacherID" to teacherId, "teachersIdsInQueue" to FieldValue.arrayRemove(teacherId),
            "teachersIdsTakenDemo" to FieldValue.arrayUnion(teacherId)), false)
        demoClassViewModel.updateTeacherProfile(teacherId, hashMapOf("teacherJoinedIntro" to FieldValue.arrayUnion(id)))
        // The static fields are set before launch, which passes only the room options built from
        // the post id and the teacher's display name.
        JitsiActivity.isDemoClass = true
        JitsiActivity.isStudent = false
        JitsiActivity.teacherId = teacherId
        JitsiActivity.studentId = null
        JitsiActivity.classId = data.documentId
        val userInfo = JitsiMeetUserInfo()
        userInfo.displayName = teacher?.name
        JitsiActivity.launch(this, MiscHelperKotlin.buildJitsiOptions(id, userInfo).build())
    }

    // JitsiActivity keeps the intro call's recordings (isDemoClass) in the recordings list; DemoClassUploadWorkManager uploads each.
    fun uploadDemoRecordings() {
        val names = SharedPreferenceHelper.getLiveClassRecordingList(this)
        // filter makes a separate list, so removing names from the original inside the loop is
        // allowed. One work request is queued per recording, each with its file_name, and saving
        // the trimmed list keeps it from being queued again.
        for (name in names.filter { SharedPreferenceHelper.getRecording(this, it)?.isDemoClass == true }) {
            WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.Builder(DemoClassUploadWorkManager::class.java)
                .setInputData(workDataOf("file_name" to name)).build())
            names.remove(name)
        }
        SharedPreferenceHelper.saveLiveClassRecordingList(this, names)
    }

    override fun onDestroy() {
        isShowing = false
        stopRingingAndTimers()
        stopWaitingTone()
        registrations.forEach { it.remove() }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jitsiEventReceiver)
        super.onDestroy()
    }

    companion object {
        @JvmField
        var isShowing = false

        // Accept: ring and timeout stop, the teacher joins the queue and waits for a position.
        @JvmStatic
        fun handleTeacherAccepted(activity: LockScreenActivity) {
            // Without a logged-in teacher id the accept does nothing, not even stopping the ring.
            val teacherId = activity.teacher?.id ?: return
            logAppAction(activity, AppActions.TEACHER_ACCEPTED_CALL)
            activity.stopRingingAndTimers()
            activity.binding.contentLayout.visibility = View.GONE
            activity.binding.waitingLayout.visibility = View.VISIBLE
            activity.updateQueue(hashMapOf("teachersIdsInQueue" to FieldValue.arrayUnion(teacherId)), true)
        }
    }
}
