// Stands in for the Jitsi Meet SDK's JitsiMeet (not served here): holds the default conference options.
package org.jitsi.meet.sdk

object JitsiMeet {
    private var defaults: JitsiMeetConferenceOptions? = null

    @JvmStatic
    fun setDefaultConferenceOptions(options: JitsiMeetConferenceOptions?) { defaults = options }

    @JvmStatic
    fun getDefaultConferenceOptions() = defaults
}
