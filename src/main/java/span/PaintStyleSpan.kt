/*
 * Applies a fill or stroke style to the paint of a text span, choosing the settings from the f_2
 * value the span holds.
 */
package span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import h2.f_2
import h2.h
import h2.i_2

class PaintStyleSpan(
    val style: f_2,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to update.
        if (paint == null) return
        // A style that is neither h.a nor an i_2 leaves the paint unchanged.
        when (style) {
            h.a -> {
                paint.style = Paint.Style.FILL
            }
            is i_2 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.a
                paint.strokeMiter = style.b
                // Codes 0, 1 and 2 map to miter, round and bevel joins; any other code, such as 5,
                // falls back to miter.
                paint.strokeJoin = when (style.d) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Codes 0, 1 and 2 map to butt, round and square caps; any other code falls back
                // to butt.
                paint.strokeCap = when (style.c) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Cleared so that no path effect already on the paint alters the stroke.
                paint.pathEffect = null
            }
        }
    }
}
