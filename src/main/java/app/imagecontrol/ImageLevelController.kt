/*
 * Turns drawable level changes into progress reports through an overridable hook, then lets the
 * superclass handle the level as usual. It wraps a placeholder drawable that draws nothing, and
 * the three single-letter callbacks are final and empty, so subclasses react only through that
 * hook.
 */
package app.imagecontrol

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class ImageLevelController<INFO> : lf.h(ImageLevelController.PlaceholderDrawable()),
    if_.c_2<INFO> {
    final override fun b(value: Any?, id: String) {
    }

    final override fun q(id: String, throwable: Throwable) {
    }

    final override fun g(id: String) {
    }

    public final override fun onLevelChange(newLevel: Int): Boolean {
        // For example, level 5000 is reported as 5000 of 10000, half the range.
        onLevelProgress(newLevel, 10000)
        return super.onLevelChange(newLevel)
    }

    // Reports load progress; the drawable level runs up to 10000.
    open fun onLevelProgress(level: Int, maxLevel: Int) {
    }

    class PlaceholderDrawable : Drawable() {
        override fun draw(canvas: Canvas) {}
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.OPAQUE
        }
    }
}
