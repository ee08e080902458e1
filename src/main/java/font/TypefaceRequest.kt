/*
 * Bundles every input of a typeface lookup, namely family, weight, style, synthesis mode and
 * resource loader cache key, into a value with field-by-field equality and hashing, so equal
 * requests act as the same key.
 */
package font

import androidx.compose.ui.text.font.b_2

internal class TypefaceRequest(
    val fontFamily: b_2?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        // A null family or cache key counts as 0. For example, with a null family the result
        // starts at 0, then folds in weight, style, synthesis and key.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Style and synthesis are shown through describe helpers instead of their raw ints.
        return "TypefaceRequest(" +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=${FontStyle.describe(fontStyle)}, " +
                "fontSynthesis=${FontSynthesis.describe(fontSynthesis)}, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
                ")"
    }
}
