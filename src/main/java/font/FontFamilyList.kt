/*
 * Holds font specs whose family names must be unique, rejecting duplicates at construction, and
 * compares by list content.
 */
package font

internal class FontFamilyList(
    vararg fonts: FontSpec
) {
    val fonts: ArrayList<FontSpec>

    init {
        val list = ArrayList<FontSpec>()
        // groupBy keeps the first-seen order of names, so input order is preserved; two specs
        // named the same throw IllegalArgumentException.
        for ((key, value) in fonts.groupBy { it.familyName }) {
            require(value.size == 1) {
                "'$key' must be unique. Actual [ [${value.joinToString()}]"
            }
            list.addAll(value)
        }
        this.fonts = ArrayList(list)
        this.fonts.any { it.isDefault }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontFamilyList) return false
        if (this.fonts != other.fonts) return false
        return true
    }

    override fun hashCode(): Int {
        return fonts.hashCode()
    }
}
