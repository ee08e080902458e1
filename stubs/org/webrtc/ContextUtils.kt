// Stands in for WebRTC's ContextUtils (Jitsi's engine, not served here): the application context.
package org.webrtc

import android.content.Context

object ContextUtils {
    private var context: Context? = null

    /**
     * WebRTC's getApplicationContext returns null before initialize is called; the getter below
     * falls back to the running application instead.
     */
    @JvmStatic
    fun initialize(applicationContext: Context) { context = applicationContext }

    /** The context given to initialize(), else the running application. */
    @JvmStatic
    fun getApplicationContext(): Context = context
        ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
