package app.react

import android.view.Choreographer
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.ReactContext

/**
 * A [FrameCallback] that handles exceptions that happen within it by forwarding them to the
 * React context's [JSExceptionHandler].
 */
abstract class ExceptionSafeFrameCallback(reactContext: ReactContext) : Choreographer.FrameCallback {
    private val exceptionHandler: JSExceptionHandler =
      reactContext.getExceptionHandler()

    /**
     * Final, so subclasses cannot skip the catch; only RuntimeException is forwarded, and Errors
     * still propagate.
     */
    final override fun doFrame(frameTimeNanos: Long) {
        try {
            onFrame(frameTimeNanos)
        } catch (e: RuntimeException) {
            exceptionHandler.handleException(e)
        }
    }

    /**
     * Per-frame work goes here, not in doFrame.
     */
    abstract fun onFrame(frameTimeNanos: Long)
}
