/*
 * Describes a font by resource id, weight, style, family list and loading strategy as a
 * FontDescriptor, with equality over all five fields.
 */
package font

import util.FloatRounder

internal class ResourceFont(
    val resId: Int,
    override val weight: FontWeight,
    override val style: Int,
    val fonts: FontFamilyList,
    override val loadingStrategy: Int,
) : FontDescriptor {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        if (fonts != other.fonts) return false
        if (loadingStrategy != other.loadingStrategy) return false
        return true
    }

    override fun hashCode(): Int {
        // The fields are folded in with a 31 multiplier; the order differs from equals, which is
        // harmless because both cover the same five fields.
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style
        result = 31 * result + loadingStrategy
        result = 31 * result + fonts.hashCode()
        return result
    }

    override fun toString(): String {
        // The fonts list is left out here, and style and loading strategy are shown through
        // describe helpers rather than raw ints.
        return "ResourceFont(" +
                "resId=$resId, " +
                "weight=$weight, " +
                "style=${FontStyle.describe(style)}, " +
                "loadingStrategy=${FloatRounder.describeLoadingStrategy(loadingStrategy)}" +
                ")"
    }
}
