// Stands in for the Jitsi Meet SDK's JitsiMeetUserInfo (not served here).
package org.jitsi.meet.sdk

/**
 * The SDK's class also holds email and avatar.
 */
class JitsiMeetUserInfo {
    var displayName: String? = null
}
