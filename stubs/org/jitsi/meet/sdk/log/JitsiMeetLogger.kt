// Stands in for the Jitsi Meet SDK's JitsiMeetLogger (not served here): writes to logcat.
package org.jitsi.meet.sdk.log

import android.util.Log

/**
 * Only info and warning levels exist here, unlike the SDK's logger.
 */
object JitsiMeetLogger {
    @JvmStatic
    fun i(message: String, vararg args: Any?) { Log.i("JitsiMeet", message + args.joinToString(" ")) }

    @JvmStatic
    fun w(message: String, vararg args: Any?) { Log.w("JitsiMeet", message + args.joinToString(" ")) }
}
