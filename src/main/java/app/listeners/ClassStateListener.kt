/*
 * Reacts to Firestore updates for a live intro class, with kind choosing the screen. Kind 0 drives
 * LockScreenActivity. Each DemoClassState update either ends the wait, or rings and sets up the
 * Jitsi conference on the first update. It then either offers the join dialog to the teacher at
 * queue position 0 or fills in the class details with accept and reject buttons. Any other kind
 * drives StudentWaitingScreen and hangs up the conference when the tracked teacher marks the class
 * POST_CALL_PENDING. The activity's liveClass stays null until the first good update, and that
 * null is what marks first-update work.
 */
package app.listeners

import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.click.ClickActionListener
import app.click.ClickDispatcher
import app.config.ClassStatus
import app.config.DemoClassState
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.dispatch3.RunnableDispatcher2
import app.helpers.DismissBackListener
import app.runtime.DispatchCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.webrtc.ContextUtils

/**
 * target is cast to the screen that matches kind, so pairing a kind with the wrong screen fails
 * with a ClassCastException on the first event.
 */
class ClassStateListener(val target: Any, val kind: Int) : EventListener<Any> {
    override fun onEvent(
        value: Any?,
        error: FirebaseFirestoreException?
    ) {
        when (kind) {
            0 -> {
                val activity = target as LockScreenActivity
                val snapshot = value as DocumentSnapshot?
                if (error != null) {
                    // An error before any good update leaves nothing to show, so the screen
                    // closes; once liveClass is set, errors are ignored and the last state stays
                    // on screen.
                    if (activity.liveClass == null) {
                        activity.finishAndRemoveTask()
                    }
                } else {
                    // A missing or undecodable document is ignored, and the loading view stays
                    // visible until a decodable one arrives.
                    if (snapshot != null && snapshot.exists()) {
                        val studentQueue = snapshot.toObject(DemoClassState::class.java)
                        if (studentQueue != null) {
                            activity.binding.loadingView.setVisibility(View.GONE)
                            // askEveryOneToExit ends the queue. The teacher whose ID matches
                            // demoClassActiveTeacherID is left alone here; other teachers get a
                            // notice if they were still queued, otherwise the screen just closes.
                            if (studentQueue.askEveryOneToExit == true) {
                                if (studentQueue.demoClassActiveTeacherID != activity.teacher?.id) {
                                    //still queued while the student went to another teacher
                                    if (studentQueue.teachersIdsInQueue.contains(
                                            activity.teacher?.id
                                        )
                                    ) {
                                        val builder = AlertDialogBuilder(activity)
                                        builder.setMessage("Thanks for waiting. The student has been matched with another teacher. ")
                                        builder.setOnDismissListener(
                                            DismissBackListener(
                                                activity,
                                                true
                                            )
                                        )
                                        MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
                                    } else {
                                        activity.finishAndRemoveTask()
                                    }
                                }
                            } else {
                                // -1 means this teacher is not being called, and only index 0
                                // opens the join dialog. Example: with callForQueueTeacher true
                                // and queue [A, B], A gets 0 and is asked, while B gets 1 and sees
                                // the details.
                                var notifyPosition = -1

                                // first update only: ring, start the ring timer and prepare the conference
                                if (activity.liveClass == null) {
                                    // This check only works because liveClass is assigned after
                                    // the block, so the ring, timer and conference setup run once
                                    // per activity.
                                    activity.showOverLockScreen()
                                    // MediaPlayer.create returns null when the tune can't be
                                    // prepared, so both uses are guarded; the completion listener
                                    // replays it up to maxRingCount times.
                                    activity.ringTonePlayer =
                                        MediaPlayer.create(activity, R.raw.intro_tune)
                                    if (activity.ringTonePlayer != null) {
                                        activity.ringTonePlayer!!.setOnCompletionListener(
                                            LoopingCompletionListener(activity)
                                        )
                                    }
                                    if (activity.ringTonePlayer != null)
                                        activity.ringTonePlayer!!.start()
                                    // The ring lasts lockScreenCallingTimeInSec seconds, and the
                                    // DispatchCallback runs when it finishes; the timer is kept in
                                    // ringTimer.
                                    val duration: Long = activity.lockScreenCallingTimeInSec
                                    val timeUnit = TimeUnit.SECONDS
                                    val timerListener = DispatchCallback(activity, 8)
                                    // buildTimer throws "Start time is not provided" for a
                                    // negative duration.
                                    val builder = timerx.buildTimer {
                                        startFormat("HH:MM:SS")
                                        startTime(duration, timeUnit)
                                        onFinish { timerListener.run() }
                                    }
                                    activity.ringTimer = builder
                                    builder.start()
                                    // The server address comes from the stored main keys, with a
                                    // fixed fallback when none is stored; a malformed address
                                    // becomes a RuntimeException thrown out of onEvent.
                                    val serverURL: URL = try {
                                        val url = SharedPreferenceHelper.getMainKeys(activity)?.jitsiMeetURL ?: "https://meet-server.example"
                                        URL(url)
                                    } catch (e: MalformedURLException) {
                                        e.printStackTrace()
                                        throw RuntimeException("Invalid server URL!")
                                    }

                                    // welcome page disabled
                                    val jitsiConferenceOptions =
                                        JitsiMeetConferenceOptions.Builder()
                                            .setServerURL(serverURL)
                                            .setFeatureFlag("welcomepage.enabled", false)
                                            .build();
                                    // Stored as the SDK's default options, so conferences started
                                    // later use this server without passing options again.
                                    JitsiMeet.setDefaultConferenceOptions(jitsiConferenceOptions)

                                    // broadcast receiver to receive Jitsi Event Types
                                    val intentFilter = IntentFilter()
                                    // Every Jitsi broadcast event action is added, so
                                    // jitsiEventReceiver receives all of them; the registration
                                    // happens only on the first update.
                                    for (type in BroadcastEvent.Type.values()) {
                                        intentFilter.addAction(type.action)
                                    }
                                    LocalBroadcastManager.getInstance(activity).registerReceiver(
                                        activity.jitsiEventReceiver,
                                        intentFilter
                                    )
                                }

                                // Replaced on every update, so the join and remove listeners read
                                // the newest state.
                                activity.liveClass = studentQueue
                                if (studentQueue.callForQueueTeacher == true) {
                                    if (studentQueue.teachersIdsInQueue.contains(activity.teacher?.id))
                                        notifyPosition = studentQueue.teachersIdsInQueue.indexOf(
                                            activity.teacher?.id
                                        )
                                }

                                // Because inQueue is set before the dialog shows, later updates
                                // that still put this teacher at position 0 go to the details
                                // branch instead.
                                if (!activity.inQueue && notifyPosition == 0) {
                                    // keeps the join dialog from being shown more than once
                                    activity.inQueue = true
                                    //showing join dialog now
                                    activity
                                        .showOverLockScreen()
                                    activity.waitingTonePlayer = MediaPlayer.create(
                                        activity,
                                        R.raw.intro_tune
                                    )

                                    //cancel the timer
                                    activity.lockScreenTimer?.stop()
                                    activity.lockScreenTimer?.reset()
                                    activity.lockScreenTimer = null

                                    // The same handler and runnable go to both buttons, so either
                                    // one can cancel the 15-second post below.
                                    val handlerDialog = Handler(Looper.getMainLooper())
                                    val delayedRunnable = RunnableDispatcher2(activity, 11)

                                    //sending delayedRunnable to keep reference to remove call backs
                                    val builder = AlertDialogBuilder(activity)
                                        .setTitle("Join Intro Class")
                                        .setMessage("Are you Ready to Join ?")
                                        .setNegativeButton(
                                            activity.getString(R.string.cancel),
                                            RemoveFromQueueClickListener(
                                                handlerDialog,
                                                activity,
                                                delayedRunnable
                                            )
                                        )
                                        .setPositiveButton(
                                            activity.getString(R.string.ok),
                                            JoinClassClickListener(
                                                handlerDialog,
                                                activity,
                                                delayedRunnable
                                            )
                                        )
                                    // The waiting tone starts after the dialog is shown, and
                                    // JoinClassClickListener stops it when OK is pressed.
                                    builder.show()
                                    if (activity.waitingTonePlayer != null) activity.waitingTonePlayer!!.start()

                                    // If neither button is pressed within 15000 ms, the delayed
                                    // runnable runs.
                                    handlerDialog.postDelayed(delayedRunnable, 15000L)
                                } else {
                                    // Any exception while filling the details is printed and
                                    // skipped, and the button listeners below are still set.
                                    try {
                                        activity.binding.headingText.setText("Please give an Intro Class to students with below details:- ")
                                        activity.binding.studentNameText.setText(studentQueue.studentName)
                                        activity.binding.subjectText.setText(
                                            studentQueue.subject
                                        )
                                        // Only INR gets the rupee prefix, and every other currency
                                        // shows a dollar sign. Example: INR with a fee of 1500
                                        // gives Rs.1500/month.
                                        val currency =
                                            if (studentQueue.currency == EducateCurrency.INR) "Rs." else "$ "

                                        activity.binding.feeText.setText(
                                            currency + (studentQueue.fee?.toInt()) + "/month"
                                        )
                                        // Board and medium layouts are shown or hidden on each
                                        // update, while the subject, class and fee layouts are
                                        // only ever hidden here.
                                        if (studentQueue.subject == null) activity.binding.subjectLayout.setVisibility(
                                            View.GONE
                                        )
                                        if (studentQueue.board == null) activity.binding.boardLayout.setVisibility(
                                            View.GONE
                                        ) else {
                                            activity.binding.boardLayout.setVisibility(View.VISIBLE)
                                            activity.binding.boardText.setText(studentQueue.board)
                                        }
                                        if (studentQueue.medium == null) activity.binding.mediumLayout.setVisibility(
                                            View.GONE
                                        ) else {
                                            activity.binding.mediumLayout.setVisibility(View.VISIBLE)
                                            activity.binding.mediumText.setText(studentQueue.medium)
                                        }
                                        if (studentQueue.studentClass == null) activity.binding.classLayout.setVisibility(
                                            View.GONE
                                        ) else {
                                            // The curriculum is put before the class unless it is
                                            // null or reads others in any case. Example:
                                            // curriculum X with class 10 gives X 10, and Others
                                            // with 10 gives 10.
                                            if (studentQueue.curriculum != null && studentQueue.curriculum
                                                    ?.lowercase(Locale.ROOT) != "others"
                                            ) {
                                                activity.binding.classText.setText(studentQueue.curriculum + " " + studentQueue.studentClass)
                                            } else {
                                                activity.binding.classText.setText(studentQueue.studentClass)
                                            }
                                        }
                                        if (studentQueue.fee == null) activity.binding.feeLayout.setVisibility(
                                            View.GONE
                                        )
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                    // Both buttons get fresh listeners on every update that
                                    // reaches this branch.
                                    activity.binding.acceptButton.setOnClickListener(
                                        ClickDispatcher(
                                            activity,
                                            3
                                        )
                                    )

                                    activity.binding.rejectButton.setOnClickListener(
                                        ClickActionListener(
                                            activity,
                                            2
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Errors and missing or undecodable documents are ignored for the waiting screen.
                val activity = target as StudentWaitingScreen
                val snapshot = value as DocumentSnapshot?
                if (error == null && snapshot != null) {
                    if (snapshot.exists()) {
                        val classStatus = snapshot.toObject(ClassStatus::class.java)
                        if (classStatus!=null){
                           val state = classStatus.state
                            // Only POST_CALL_PENDING maps to 3, so STARTED (4) and the other
                            // states do nothing. teacherQueueId is filled by
                            // FirestoreSnapshotListener from demoClassActiveTeacherID, so only a
                            // change made by the active teacher hangs up.
                            if (when (state) {
                                    CurrentState.CANCELLED -> 0
                                    CurrentState.MISSED -> 1
                                    CurrentState.POST_CALL_COMPLETED -> 2
                                    CurrentState.POST_CALL_PENDING -> 3
                                    CurrentState.STARTED -> 4
                                    null -> -1
                                    else -> -1
                                } == 3 && classStatus.teacherIDWhoChangeState == activity.teacherQueueId
                            ) {
                                // The Jitsi SDK's hang-up intent is sent through the
                                // application-wide LocalBroadcastManager rather than through this
                                // screen's context.
                                val broadcastIntent: Intent = BroadcastIntentHelper.buildHangUpIntent()
                                LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext())
                                    .sendBroadcast(broadcastIntent)
                            }
                        }
                    }
                }
            }
        }
    }
}
