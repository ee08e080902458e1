// Stands in for HBRecorder's recording service (screen recorder, a device feature not here): keeps the last file's path.
package com.hbisoft.hbrecorder

import android.app.Service
import android.content.Intent

class ScreenRecordService : Service() {
    override fun onBind(intent: Intent?) = null

    companion object {
        internal var path: String? = null

        @JvmStatic
        fun getFilePath() = path
    }
}
