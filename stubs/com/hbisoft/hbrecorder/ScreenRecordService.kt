// Stands in for HBRecorder's recording service (screen recorder, a device feature not here): keeps the last file's path and, when stopped, tells the recorder that started it that the recording is complete.
package com.hbisoft.hbrecorder

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.ResultReceiver

class ScreenRecordService : Service() {
    private var listener: ResultReceiver? = null

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        listener = intent?.getParcelableExtra(LISTENER)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        listener?.send(Activity.RESULT_OK, null)
        super.onDestroy()
    }

    companion object {
        internal const val LISTENER = "listener"
        internal var path: String? = null

        @JvmStatic
        fun getFilePath() = path
    }
}
