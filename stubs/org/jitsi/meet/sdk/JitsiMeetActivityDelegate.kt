// Stands in for the Jitsi Meet SDK's JitsiMeetActivityDelegate (not served here): back press hangs up; permission results reach the listener.
package org.jitsi.meet.sdk

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.modules.core.PermissionListener
import org.webrtc.ContextUtils

object JitsiMeetActivityDelegate {
    private var permissionListener: PermissionListener? = null

    @JvmStatic
    fun onBackPressed() {
        LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext())
            .sendBroadcast(BroadcastIntentHelper.buildHangUpIntent())
    }

    @JvmStatic
    fun onHostResume(activity: Activity) = ContextUtils.initialize(activity.applicationContext)

    /**
     * These four calls do nothing here, whereas the SDK passes them on to its React Native host.
     */
    @JvmStatic
    fun onHostPause(activity: Activity) {}

    @JvmStatic
    fun onHostDestroy(activity: Activity) {}

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    @JvmStatic
    fun onNewIntent(intent: Intent?) {}

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        permissionListener = listener
        activity.requestPermissions(permissions, requestCode)
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) permissionListener = null
    }
}
