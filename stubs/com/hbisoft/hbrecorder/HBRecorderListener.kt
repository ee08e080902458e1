// Stands in for HBRecorder's listener (screen recorder, a device feature not here).
package com.hbisoft.hbrecorder

interface HBRecorderListener {
    fun HBRecorderOnStart()
    fun HBRecorderOnComplete()
    fun HBRecorderOnError(errorCode: Int)
    fun HBRecorderOnPause()
    fun HBRecorderOnResume()
}
