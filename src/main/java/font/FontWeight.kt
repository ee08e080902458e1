/*
 * Wraps a font weight from 1 to 1000, with equality and ordering by the number, plus named
 * constants for the nine hundreds steps.
 */
package font

internal class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // FontWeight(0) or FontWeight(1001) throws IllegalArgumentException.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    companion object {


        val Thin = FontWeight(100)
        val ExtraLight = FontWeight(200)
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)
        val Black = FontWeight(900)
        /**
         * The W aliases point to the same instances as the named weights, so W700 === Bold.
         */
        val W100 = Thin
        val W300 = Light
        val W400 = Normal
        val W500 = Medium
        val W600 = SemiBold
        val W700 = Bold
        val W900 = Black
        val AllWeights = listOf(Thin, ExtraLight, Light, Normal, Medium, SemiBold, Bold, ExtraBold, Black)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        return weight == other.weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    override operator fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun hashCode(): Int {
        // Returning the weight itself keeps hashCode consistent with equals, which compares only
        // weight.
        return weight
    }
}
