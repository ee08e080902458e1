/*
 * Draws outlinePath filled with a vertical gradient, optionally with a shadow, and reports width
 * and height as its intrinsic size. Each draw rewrites the style, stroke width, shader and
 * possibly the shadow layer on the caller-supplied fillPaint, so any other user of that Paint sees
 * those settings. Opacity is reported as translucent whatever the colours are.
 */
package app.ui.listeners2

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import colors.withAlpha

class ShadowDrawable(
    val fillPaint: Paint,
    val height: Int,
    val startColor: Int,
    val endColor: Int,
    val shadowRadius: Float?,
    val outlinePath: Path,
    val blurPaint: Paint,
    val width: Int
) : Drawable() {
    val blurPath: Path? = null

    override fun draw(canvas: Canvas) {
        val height = height
        blurPath?.apply {
            blurPaint.style = Paint.Style.FILL_AND_STROKE
            blurPaint.shader = LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat(),
                endColor.withAlpha(255),
                endColor.withAlpha(34),
                Shader.TileMode.MIRROR
            )
            blurPaint.maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            canvas.drawPath(this, blurPaint)
        }
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.strokeWidth = 1f
        // The gradient is rebuilt on each draw and runs from y 0 to y height: with height 100, the
        // top is startColor, y 50 is midway, and CLAMP keeps startColor above 0 and endColor below
        // 100.
        fillPaint.shader =
            LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        // A null radius leaves any shadow layer already on fillPaint unchanged.
        shadowRadius?.run {
            fillPaint.setShadowLayer(this, 0f, 0f, -0x777778)
        }
        canvas.drawPath(outlinePath, fillPaint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }
}
