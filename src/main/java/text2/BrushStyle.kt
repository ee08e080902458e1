package text2

import androidx.compose.ui.text.style.TextForegroundStyle
import graphics.Brush
import graphics.Color
import graphics.ShaderBrush

/**
 * The brush and alpha being used for tinting the text content.
 * @property value the [ShaderBrush] object.
 * @property alpha the alpha value.
 */
class BrushStyle(val value: ShaderBrush, override val alpha: Float) : TextForegroundStyle {
    /**
     * This style never carries a solid colour; the foreground comes only from the brush and alpha.
     */
    override val color: Color
        get() = Color.Unspecified

    override val brush: Brush
        get() = value

    /**
     * Only value and alpha take part in equality, and the same two fields feed hashCode, so equal
     * styles hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
