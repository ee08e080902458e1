// Stands in for the Jitsi Meet SDK's JitsiMeetConferenceOptions (not served here): what to join, parcelled in intents.
package org.jitsi.meet.sdk

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.net.URL

class JitsiMeetConferenceOptions private constructor(
    val serverURL: URL?, val room: String?, val audioMuted: Boolean?, val videoMuted: Boolean?,
    val displayName: String?, val featureFlags: Bundle,
) : Parcelable {

    class Builder {
        private var serverURL: URL? = null
        private var room: String? = null
        private var audioMuted: Boolean? = null
        private var videoMuted: Boolean? = null
        private var userInfo: JitsiMeetUserInfo? = null
        private val flags = Bundle()

        fun setServerURL(url: URL?) = apply { serverURL = url }
        fun setRoom(room: String?) = apply { this.room = room }
        fun setAudioMuted(muted: Boolean) = apply { audioMuted = muted }
        fun setVideoMuted(muted: Boolean) = apply { videoMuted = muted }
        fun setUserInfo(info: JitsiMeetUserInfo?) = apply { userInfo = info }
        /**
         * Only boolean flags can be set here; the SDK's builder also takes string and int values.
         */
        fun setFeatureFlag(flag: String, value: Boolean) = apply { flags.putBoolean(flag, value) }
        /**
         * Only the display name is kept from the user info.
         */
        fun build() = JitsiMeetConferenceOptions(serverURL, room, audioMuted, videoMuted, userInfo?.displayName, flags)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(serverURL?.toString())
        out.writeString(room)
        out.writeValue(audioMuted)
        out.writeValue(videoMuted)
        out.writeString(displayName)
        out.writeBundle(featureFlags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JitsiMeetConferenceOptions> {
            override fun createFromParcel(p: Parcel) = JitsiMeetConferenceOptions(
                p.readString()?.let { URL(it) }, p.readString(), p.readValue(null) as Boolean?,
                p.readValue(null) as Boolean?, p.readString(), p.readBundle(javaClass.classLoader) ?: Bundle(),
            )

            override fun newArray(size: Int) = arrayOfNulls<JitsiMeetConferenceOptions>(size)
        }
    }
}
