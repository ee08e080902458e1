/*
 * Handles Firestore updates around a live class, with kind choosing the screen. Kind 0 decodes a
 * ClassStatus for LockScreenActivity and hangs up the joined Jitsi conference once the class
 * reaches POST_CALL_PENDING. Any other kind decodes a DemoClassState for StudentWaitingScreen and
 * stores it along with the active teacher's ID. ClassStateListener later compares that ID against
 * the teacher who changed the class state. In both cases, errors, missing documents and
 * undecodable data are ignored, keeping the values stored last.
 */
package app.listeners

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.ClassStatus
import app.config.DemoClassState
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.webrtc.ContextUtils

class FirestoreSnapshotListener(val target: Any, val kind: Int) : EventListener<Any> {
    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                val activity = target as LockScreenActivity
                val snapshot = value as DocumentSnapshot?
                if (error == null && snapshot != null && snapshot.exists()) {
                    val classStatus = snapshot.toObject(ClassStatus::class.java)
                    if (classStatus != null) {
                        val state = classStatus.state
                        // Only POST_CALL_PENDING maps to 3. The hang-up is sent only while
                        // JitsiActivity reports a joined conference, so a pending state seen
                        // before joining does nothing.
                        if (when (state) {
                                CurrentState.CANCELLED -> 0
                                CurrentState.MISSED -> 1
                                CurrentState.POST_CALL_COMPLETED -> 2
                                CurrentState.POST_CALL_PENDING -> 3
                                CurrentState.STARTED -> 4
                                null -> -1
                                else -> -1
                            } == 3 && JitsiActivity.isConferenceJoined
                        ) {
                            val broadcastIntent: Intent = BroadcastIntentHelper.buildHangUpIntent()
                            LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext())
                                .sendBroadcast(broadcastIntent)
                        }
                    }
                }
            }
            else -> {
                val activity = target as StudentWaitingScreen
                val snapshot = value as DocumentSnapshot?
                if (error == null && snapshot != null && snapshot.exists()) {
                    val studentQueue = snapshot.toObject(DemoClassState::class.java)
                    if (studentQueue != null) {
                        activity.activeDemoClass = studentQueue
                        // Overwritten on every update, so the waiting screen's hang-up check
                        // always compares against the current active teacher.
                        activity.teacherQueueId = studentQueue.demoClassActiveTeacherID
                    }
                }
            }
        }
    }

}
