/*
 * Tracks one live-class recording by file name and creation time, along with its class, app
 * version, retry count, work id and status.
 */
package app.model3

import com.midavel.theteachingapp.enums.LiveClassRecordingStatus

import java.util.Date
import java.util.UUID

data class LiveClassRecording(
        var filename: String,
        var timestamp:Date
) {
        var classID:String? = null
        var className:String? = null
        var currentAppVersion:Int? = null
        var retryAttempt:Int = 0
        var workManagerId:UUID? = null
        var filePath: String = ""
        /**
         * Each new instance starts as INITIATED.
         */
        var status: LiveClassRecordingStatus = LiveClassRecordingStatus.INITIATED
        var isDemoClass: Boolean? = false
        var autoDownloadLectures: Boolean? = false
}
