/*
 * Writes player log lines through android.util.Log under tags prefixed with RNV. Each call is
 * dropped when its priority is below level, and the current thread name can be prepended.
 */
package logging

import android.util.Log

object PlayerLogger {
    private const val PLAYER_TAG = "RNV"
    private const val PLAYER_EXCEPTION_TAG = "ExoPlayer Exception"

    var includeThreadName: Boolean = true

    /**
     * The value 5 equals Log.WARN, so warnings and errors pass while debug is dropped; set 3 to
     * include debug.
     */
    var level: Int = 5

    fun logDebug(tag: String, msg: String) {
        if (level <= 3) {
            Log.d(PLAYER_TAG + tag, decorateMessage(msg))
        }
    }

    fun logWarning(tag: String, msg: String) {
        if (level <= 5) {
            Log.w(PLAYER_TAG + tag, decorateMessage(msg))
        }
    }

    fun logError(msg : String) {
        if (level <= 6) {
            Log.e(PLAYER_TAG + PLAYER_EXCEPTION_TAG, decorateMessage(msg))
        }
    }

    fun decorateMessage(msg: String): String {
        return if (includeThreadName) {
            "[${Thread.currentThread().name}] $msg"
        } else {
            msg
        }
    }
}
