// Stands in for the Jitsi Meet SDK's BroadcastEvent (not served here): conference events carried as local broadcasts.
package org.jitsi.meet.sdk

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class BroadcastEvent(intent: Intent) {
    val type: Type? = Type.values().firstOrNull { it.action == intent.action }
    val data: HashMap<String, Any?> =
        HashMap<String, Any?>().apply { intent.extras?.let { b -> b.keySet().forEach { put(it, b.get(it)) } } }

    /**
     * The SDK's Type has more events than these, such as mute changes and chat messages.
     */
    enum class Type {
        CONFERENCE_JOINED, CONFERENCE_TERMINATED, CONFERENCE_WILL_JOIN, PARTICIPANT_JOINED, PARTICIPANT_LEFT,
        READY_TO_CLOSE, TRANSCRIPTION_CHUNK_RECEIVED, CUSTOM_OVERFLOW_MENU_BUTTON_PRESSED;

        val action: String get() = "org.jitsi.meet.$name"
    }

    companion object {
        /** Sends [type] with [data] (as string extras) to the app's receivers; tests use it for participants. */
        @JvmStatic
        fun send(context: Context, type: Type, data: Map<String, Any?> = emptyMap()) {
            val intent = Intent(type.action)
            data.forEach { (k, v) -> intent.putExtra(k, v?.toString()) }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
