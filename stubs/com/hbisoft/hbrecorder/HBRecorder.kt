// Stands in for HBRecorder (screen recorder, a device feature not here): nothing is captured; a recording writes an empty file, starts ScreenRecordService and reports start, pause/resume and complete (also when that service stops) to the listener.
package com.hbisoft.hbrecorder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import java.io.File

class HBRecorder(private val context: Context, private val listener: HBRecorderListener) {
    private var outputPath: String? = null
    private var fileName: String? = null
    private var outputUri: Uri? = null
    private var busy = false
    private var paused = false

    fun enableCustomSettings() {}
    fun setOutputPath(path: String?) { outputPath = path }
    fun setFileName(name: String?) { fileName = name }
    fun setOutputUri(uri: Uri?) { outputUri = uri }
    fun setVideoEncoder(encoder: String) {}
    fun setVideoBitrate(bitrate: Int) {}
    fun setVideoFrameRate(fps: Int) {}
    fun setOutputFormat(format: String) {}
    fun isAudioEnabled(enabled: Boolean) {}
    fun recordHDVideo(hd: Boolean) {}
    fun setNotificationSmallIcon(icon: ByteArray) {}
    fun setNotificationTitle(title: String?) {}

    fun isBusyRecording() = busy
    fun isRecordingPaused() = paused
    fun wasUriSet() = outputUri != null
    fun getFilePath() = ScreenRecordService.path

    fun startScreenRecording(data: Intent?, resultCode: Int) {
        val uri = outputUri
        if (uri != null) {
            context.contentResolver.openOutputStream(uri)?.close()
            ScreenRecordService.path = uri.toString()
        } else {
            val dir = File(outputPath ?: context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.path).apply { mkdirs() }
            ScreenRecordService.path = File(dir, "${fileName ?: System.currentTimeMillis()}.mp4").apply { createNewFile() }.path
        }
        busy = true
        // As the real recorder: the service records and, once stopped, sends its result here.
        context.startService(Intent(context, ScreenRecordService::class.java).putExtra(ScreenRecordService.LISTENER, object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) = stopScreenRecording()
        }))
        listener.HBRecorderOnStart()
    }

    fun pauseScreenRecording() {
        if (busy) { paused = true; listener.HBRecorderOnPause() }
    }

    fun resumeScreenRecording() {
        if (paused) { paused = false; listener.HBRecorderOnResume() }
    }

    fun stopScreenRecording() {
        if (!busy) return
        busy = false
        paused = false
        // Completion is reported at once and ScreenRecordService is left running, whereas the real
        // recorder stops that service to finish the file.
        listener.HBRecorderOnComplete()
    }
}
