// Stands in for the Jitsi Meet SDK's JitsiMeetActivityInterface (not served here).
package org.jitsi.meet.sdk

import com.facebook.react.modules.core.PermissionListener

interface JitsiMeetActivityInterface {
    fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener)
}
