/*
 * Runs one of three actions on [target], chosen by [kind], passing [index] and [extra] to it. Kind
 * 0 turns a failed intent-sender launch into a cancelled result for a registry. Kind 1 tells a
 * capture callback that a sequence was aborted. Any other kind sets a view's system UI visibility
 * and then emits a fullscreen-presented event.
 */
package app.runnables

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.view.View
import androidx.activity.ComponentActivity
import capture.CaptureSessionCompat
import video.VideoPlayerView

/**
 * Runs one of several small tasks on [target] with [index] and [extra]; [kind] picks which.
 */
class IndexedDispatchRunnable(private val target: Any, private val index: Int, private val kind: Int, private val extra: Any) : Runnable {

    /**
     * Fixes kind at 0, so run takes the intent-sender failure branch.
     */
    @Suppress("unused")
    constructor(target: ComponentActivity.g, index: Int, exception: IntentSender.SendIntentException) : this(target, index, 0, exception)
    override fun run() {
        when (kind) {
            0 -> {
                val registry = target as ComponentActivity.g
                val e = extra as IntentSender.SendIntentException
                // The exception travels as an extra on an Intent with the INTENT_SENDER_REQUEST
                // action, with RESULT_CANCELED as the result code, so the receiver gets a
                // cancelled result that still carries the cause.
                registry.a(index, RESULT_CANCELED, Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e))
            }
            1 -> {
                val cb = target as CaptureSessionCompat.CallbackExecutorWrapper
                val session = extra as CameraCaptureSession
                // [index] is passed as the sequence id argument of onCaptureSequenceAborted.
                cb.callback.onCaptureSequenceAborted(session, index)
            }
            else -> {
                val impl = target as VideoPlayerView
                (extra as View).systemUiVisibility = index
                impl.eventEmitter.dispatch("onVideoFullscreenPlayerDidPresent", null)
            }
        }
    }
}
