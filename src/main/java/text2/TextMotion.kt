package text2

/**
 * It holds the flags that can be used to calculate the text bounding box.
 *
 * @property linearity the linearity mode used for the text boundary.
 * @property subpixel Indicates whether the text boundary should be calculated with subpixel
 *                    accuracy.
 */
class TextMotion(val subpixel: Boolean, val linearity: Int) {

    /**
     * Animated pairs subpixel with linearity 1, and Static drops subpixel with linearity 2. Other
     * combinations can still be built but print as Invalid.
     */
    companion object {

        /**
         * Setting for animating text.
         */
        val Animated: TextMotion = TextMotion(subpixel = true, linearity = 1)

        /**
         * For a non-moving Text, you may use 'Static' setting.
         */
        val Static: TextMotion = TextMotion(subpixel = false, linearity = 2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (linearity != other.linearity) return false
        if (subpixel != other.subpixel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = linearity.hashCode()
        result = 31 * result + subpixel.hashCode()
        return result
    }

    override fun toString(): String {
        // The when branches compare with equals, so any instance whose fields match Static or
        // Animated gets that name, not only the shared objects.
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

}
