/*
 * Hosts a Jitsi Meet screen in jitsi_activity_layout and forwards permission requests, permission
 * results and lifecycle events to JitsiMeetActivityDelegate, as JitsiMeetActivityInterface
 * expects. The pause, resume and destroy hooks each call super before telling the delegate.
 */
package com.midavel.theteachingapp

import androidx.appcompat.app.AppCompatActivity

import android.os.Bundle

import com.midavel.learningapp.R
import com.facebook.react.modules.core.PermissionListener
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

class JitsiActivityNew:AppCompatActivity(), JitsiMeetActivityInterface {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jitsi_activity_layout)
        val fab:FloatingActionButton = findViewById(R.id.fab)
    }
    /**
     * Results go to the delegate, so the listener given in requestPermissions can receive them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Called through JitsiMeetActivityInterface. The delegate asks for the permissions on behalf
     * of this activity and passes the listener along.
     */
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The delegate learns that its host activity is gone only after the activity's own teardown
     * has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        JitsiMeetActivityDelegate.onHostDestroy(this)
    }
    override fun onPause() {
        super.onPause()
        JitsiMeetActivityDelegate.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        JitsiMeetActivityDelegate.onHostResume(this)
    }
}
