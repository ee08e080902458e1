/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent through
 * BackEventHelper once, at construction, so later reads never touch the platform object.
 */
package app.runnables

import android.window.BackEvent

/**
 * Copy of the values of a platform [BackEvent].
 */
class BackEventCompat(backEvent: BackEvent) {
    val touchX: Float = BackEventHelper.readTouchX(backEvent)
    val touchY: Float = BackEventHelper.readTouchY(backEvent)
    val progress: Float = BackEventHelper.readProgress(backEvent)
    val swipeEdge: Int = BackEventHelper.readSwipeEdge(backEvent)

    override fun toString(): String =
        "BackEventCompat{touchX=$touchX, touchY=$touchY" +
                ", progress=$progress, swipeEdge=$swipeEdge}"
}
