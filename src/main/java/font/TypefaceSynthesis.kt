/*
 * Fakes the bold weight or italic style that the matched font lacks, according to the synthesis
 * mode; values that are not a Typeface pass through unchanged.
 */
package font

import android.graphics.Typeface
import android.os.Build

// fontSynthesis: 1 = weight and style, 2 = weight only, 3 = style only; a style of 1 is italic
internal fun applySynthesis(
    fontSynthesis: Int,
    typeface: Any?,
    font: FontDescriptor,
    fontWeight: FontWeight,
    fontStyle: Int
): Any? {
    if (typeface !is Typeface) return typeface

    // Weight is synthesized only when SemiBold or heavier is requested and the font is lighter
    // than SemiBold. Asking for 700 from a 400 font synthesizes it, but asking from a 600 font
    // does not.
    val shouldSynthesizeWeight = (fontSynthesis == 2 ||
            fontSynthesis == 1) &&
            fontWeight >= FontWeight.SemiBold && fontWeight != font.weight &&
            font.weight.weight < FontWeight.SemiBold.weight
    val shouldSynthesizeStyle = (fontSynthesis == 3 ||
            fontSynthesis == 1) && fontStyle != font.style
    if (!shouldSynthesizeStyle && !shouldSynthesizeWeight) {
        return typeface
    }
    val weight = if (shouldSynthesizeWeight) fontWeight.weight else font.weight.weight
    val italic = if (shouldSynthesizeStyle) fontStyle == 1
    else font.style == 1

    // Before Android P only the four fixed styles exist, so any synthesized weight becomes BOLD;
    // from P on, the exact weight and italic flag go to TypefaceCompat.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        val styleIndex =
            if (shouldSynthesizeStyle && fontStyle == 1) {
                if (shouldSynthesizeWeight) Typeface.BOLD_ITALIC else Typeface.ITALIC
            } else if (shouldSynthesizeWeight) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            }

        Typeface.create(typeface, styleIndex)
    } else {
        TypefaceCompat.impl.createWeightStyle(typeface, weight, italic)
    }
}
