/*
 * Reacts to each update of a Firestore live-class document and drives the fragment from it. While
 * the fragment's unusedFlag is false, it copies any settings into the fragment, then joins the
 * meeting if the class is ongoing, or otherwise schedules a delayed action or shows a
 * no-ongoing-class dialog. Once a join sets the flag, only a FINISHED state matters: it records
 * the state and broadcasts a hang-up. Errors are ignored, and a missing document is handled like a
 * class that is not ongoing.
 */
package app.liveclass

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import liveclass.LiveClass
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.webrtc.ContextUtils

class LiveClassStateListener(val fragment: LiveClassFragment):
    EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        val snapshot = value
        // A failed read leaves the fragment untouched, with no dialog and no scheduled action.
        if (error != null) {
            return
        }
        if (snapshot != null && snapshot.exists()) {

            val liveClass = snapshot.toObject(LiveClass::class.java)

            liveClass?.let { it ->
                if (!fragment.unusedFlag ) {
                    val settings = it.liveClassSettings
                    settings?.let {
                        fragment.liveSettings = it
                    }

                    when (it.state) {
                        CurrentState.ONGOING -> {
                            // Needs an attached activity; if there is none, nothing happens and
                            // the flag stays false, so the next ONGOING snapshot tries again.
                            fragment.activity?.let {
                                // Set before startJitsiMeeting so every later snapshot skips the
                                // whole block above.
                                fragment.unusedFlag = true
                                val appAction = AppActions.LIVE_CLASS_JOINED
                                logAppAction(it, appAction)
                                fragment.startJitsiMeeting()
                            }
                        }
                        // FUTURE, FINISHED and null states, and a missing document, all take the
                        // same path: a delayed action if opened from an intent, otherwise the
                        // no-ongoing-class dialog.
                        CurrentState.FUTURE -> {
                            fragment.activity?.let {
                                if (fragment.openedFromIntent) {
                                    fragment.scheduleDelayedAction()
                                } else {
                                    fragment.showMessageDialog(it.getString(R.string.no_ongoing_class))
                                }
                            }
                        }
                        CurrentState.FINISHED -> {
                            fragment.activity?.let {
                                if (fragment.openedFromIntent) {
                                    fragment.scheduleDelayedAction()
                                } else {
                                    fragment.showMessageDialog(it.getString(R.string.no_ongoing_class))
                                }
                            }
                        }
                        null -> {
                            fragment.activity?.let {
                                if (fragment.openedFromIntent) {
                                    fragment.scheduleDelayedAction()
                                } else {
                                    fragment.showMessageDialog(it.getString(R.string.no_ongoing_class))
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }

                // Runs whether or not the block above ran, so a FINISHED update after joining ends
                // the call; before any join the flag is false and this does nothing.
                if (it.state == CurrentState.FINISHED) {
                    if (fragment.unusedFlag ) {
                        fragment.currentState = it.state!!
                        // The hang-up reaches the meeting through a local broadcast, not through a
                        // direct call on the fragment.
                        val hangupBroadcastIntent: Intent = BroadcastIntentHelper.buildHangUpIntent()
                        // send a broadcast event
                        LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext()).sendBroadcast(hangupBroadcastIntent)
                    }
                }
            }

        } else {
            // Reached for a null snapshot or a document that does not exist.
            if (fragment.openedFromIntent) {
                fragment.scheduleDelayedAction()
            } else {
                fragment.showMessageDialog(fragment.getString(R.string.no_ongoing_class))
            }
        }
    }
}
