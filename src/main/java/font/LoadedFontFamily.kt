/*
 * Wraps a loaded typeface as a b_2 subclass, taking equality, hash and string form all from that
 * typeface.
 */
package font

import androidx.compose.ui.text.font.b_2
import typeface.FontFile

internal class LoadedFontFamily(typeface: FontFile) : b_2() {
    val typeface: FontTypeface = typeface

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        return typeface == other.typeface
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
