// Stands in for the Jitsi Meet SDK's ongoing-conference notification service (not served here): nothing to show.
package org.jitsi.meet.sdk

import android.content.Context

/**
 * Not an Android Service, unlike the SDK's, so no ongoing-call notification appears.
 */
class JitsiMeetOngoingConferenceService {
    companion object {
        @JvmStatic
        fun launch(context: Context, extraData: Map<String, Any?>?) {}

        @JvmStatic
        fun abort(context: Context) {}
    }
}
