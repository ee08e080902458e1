package app.runnables

import android.window.BackEvent

/**
 * Reads the values of a platform [BackEvent] and creates new ones.
 */
object BackEventHelper {

    fun readProgress(backEvent: BackEvent): Float = backEvent.progress

    fun readSwipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge

    fun readTouchX(backEvent: BackEvent): Float = backEvent.touchX

    fun readTouchY(backEvent: BackEvent): Float = backEvent.touchY

    /**
     * Arguments go in the order touchX, touchY, progress, swipeEdge, the same order as the
     * platform BackEvent constructor.
     */
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent =
        BackEvent(touchX, touchY, progress, swipeEdge)
}
