// Stands in for the Jitsi Meet SDK's JitsiMeetView (not served here): no call runs; join/hang-up send the conference events.
package org.jitsi.meet.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.webrtc.ContextUtils

/**
 * Unlike the SDK's view, which loads the meeting in React Native, this one only shows a text label
 * naming the room.
 */
class JitsiMeetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private var url: String? = null
    private val hangUp = object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) = abort()
    }

    init {
        ContextUtils.initialize(context.applicationContext)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Joins [options] merged over JitsiMeet's defaults: CONFERENCE_WILL_JOIN, then CONFERENCE_JOINED. */
    fun join(options: JitsiMeetConferenceOptions?) {
        val defaults = JitsiMeet.getDefaultConferenceOptions()
        val room = options?.room ?: defaults?.room ?: return
        if (url != null) leave(readyToClose = false)
        val server = options?.serverURL ?: defaults?.serverURL
        val joined = if (room.contains("://") || server == null) room else "${server.toString().trimEnd('/')}/$room"
        url = joined
        label.text = "In call: $room"
        LocalBroadcastManager.getInstance(context).registerReceiver(hangUp, IntentFilter(BroadcastIntentHelper.HANG_UP))
        BroadcastEvent.send(context, BroadcastEvent.Type.CONFERENCE_WILL_JOIN, mapOf("url" to joined))
        BroadcastEvent.send(context, BroadcastEvent.Type.CONFERENCE_JOINED, mapOf("url" to joined))
    }

    /** Hangs up: CONFERENCE_TERMINATED, then READY_TO_CLOSE. */
    fun abort() = leave(readyToClose = true)

    private fun leave(readyToClose: Boolean) {
        val left = url ?: return
        url = null
        label.text = ""
        LocalBroadcastManager.getInstance(context).unregisterReceiver(hangUp)
        BroadcastEvent.send(context, BroadcastEvent.Type.CONFERENCE_TERMINATED, mapOf("url" to left))
        if (readyToClose) BroadcastEvent.send(context, BroadcastEvent.Type.READY_TO_CLOSE)
    }

    fun enterPictureInPicture() {}
}
