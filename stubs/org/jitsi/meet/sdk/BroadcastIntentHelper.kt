// Stands in for the Jitsi Meet SDK's BroadcastIntentHelper (not served here): intents the app sends to the conference.
package org.jitsi.meet.sdk

import android.content.Intent

/**
 * The SDK's helper also builds other intents, such as mute and chat.
 */
object BroadcastIntentHelper {
    const val HANG_UP = "org.jitsi.meet.HANG_UP"
    const val TOGGLE_SCREEN_SHARE = "org.jitsi.meet.TOGGLE_SCREEN_SHARE"

    @JvmStatic
    fun buildHangUpIntent() = Intent(HANG_UP)

    @JvmStatic
    fun buildToggleScreenShareIntent(enabled: Boolean) = Intent(TOGGLE_SCREEN_SHARE).putExtra("enabled", enabled)
}
