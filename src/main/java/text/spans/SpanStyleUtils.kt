/*
 * Holds shared Compose text constants, a merge that overlays chosen properties on a SpanStyle, and
 * interpolation for text units. merge first tests whether any given argument would change the base
 * and returns the very same base instance when none would. Otherwise it builds a new SpanStyle
 * from the given values, falling back to base for the rest. For example, merging fontSize 14.sp
 * into a 14.sp base returns base itself, while 16.sp gives a new style that differs only in size.
 */
package text.spans

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp

/**
 * Shared size and colour constants for text styling.
 */
val defaultFontSize = 14.sp

val zeroFontSize = 0.sp

val transparentColor = Color.Transparent

val blackColor = Color.Black

/**
 * Returns [base] with the given set properties applied on top of it. Null or unspecified
 * arguments keep the value of [base]; when nothing would change, [base] itself is returned.
 */
fun merge(
    base: androidx.compose.ui.text.SpanStyle,
    color: Color = Color.Unspecified,
    brush: Brush? = null,
    alpha: Float = Float.NaN,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontSynthesis: FontSynthesis? = null,
    fontFamily: FontFamily? = null,
    fontFeatureSettings: String? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    baselineShift: BaselineShift? = null,
    textGeometricTransform: TextGeometricTransform? = null,
    localeList: LocaleList? = null,
    background: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null,
    platformStyle: PlatformSpanStyle? = null,
    drawStyle: DrawStyle? = null
): androidx.compose.ui.text.SpanStyle {
    // a new style is only needed when some given value differs from the base
    val requiresNewStyle = fontSize.isSpecified && fontSize != base.fontSize ||
        brush == null && color != Color.Unspecified && color != base.textForegroundStyle.color ||
        fontStyle != null && fontStyle != base.fontStyle ||
        fontWeight != null && fontWeight != base.fontWeight ||
        fontFamily != null && fontFamily !== base.fontFamily ||
        letterSpacing.isSpecified && letterSpacing != base.letterSpacing ||
        textDecoration != null && textDecoration != base.textDecoration ||
        brush != base.textForegroundStyle.brush ||
        brush != null && alpha != base.textForegroundStyle.alpha ||
        fontSynthesis != null && fontSynthesis != base.fontSynthesis ||
        fontFeatureSettings != null && fontFeatureSettings != base.fontFeatureSettings ||
        baselineShift != null && baselineShift != base.baselineShift ||
        textGeometricTransform != null && textGeometricTransform != base.textGeometricTransform ||
        localeList != null && localeList != base.localeList ||
        background != Color.Unspecified && background != base.background ||
        shadow != null && shadow != base.shadow ||
        platformStyle != null && platformStyle != base.platformStyle ||
        drawStyle != null && drawStyle != base.drawStyle
    // Colour counts only when no brush is given, and alpha only when one is; fontFamily is
    // compared by identity, so an equal but distinct family object still forces a new style.
    if (!requiresNewStyle) {
        return base
    }

    // A brush wins over colour: with both given, colour is ignored and alpha applies to the brush;
    // with neither, Unspecified keeps the base foreground.
    val color2 = when {
        brush != null -> TextForegroundStyle.from(brush, alpha)
        color != Color.Unspecified -> TextForegroundStyle.from(color)
        else -> TextForegroundStyle.Unspecified
    }

    // Null or unspecified arguments fall back to base, except platformStyle, where base's value
    // takes precedence and the argument only fills a null.
    return androidx.compose.ui.text.SpanStyle(
        textForegroundStyle = base.textForegroundStyle.merge(color2),
        fontFamily = fontFamily ?: base.fontFamily,
        fontSize = if (fontSize.isSpecified) fontSize else base.fontSize,
        fontWeight = fontWeight ?: base.fontWeight,
        fontStyle = fontStyle ?: base.fontStyle,
        fontSynthesis = fontSynthesis ?: base.fontSynthesis,
        fontFeatureSettings = fontFeatureSettings ?: base.fontFeatureSettings,
        letterSpacing = if (letterSpacing.isSpecified) letterSpacing else base.letterSpacing,
        baselineShift = baselineShift ?: base.baselineShift,
        textGeometricTransform = textGeometricTransform ?: base.textGeometricTransform,
        localeList = localeList ?: base.localeList,
        background = if (background.isSpecified) background else base.background,
        textDecoration = textDecoration ?: base.textDecoration,
        shadow = shadow ?: base.shadow,
        drawStyle = drawStyle ?: base.drawStyle,
        platformStyle = base.platformStyle ?: platformStyle
    )
}

/**
 * Interpolates two text units; when either of them is unspecified the result switches
 * discretely at the half way point.
 */
fun lerpTextUnit(
    fraction: Float,
    start: TextUnit,
    stop: TextUnit,
): TextUnit {
    // With both units specified, the value is interpolated in start's unit; for example, fraction
    // 0.25 from 10.sp to 20.sp gives 12.5.sp.
    if (start.isSpecified && stop.isSpecified) {
        require(start.isSpecified && stop.isSpecified) {
            "Cannot perform operation for Unspecified type."
        }
        // Mixing units, such as sp with em, throws IllegalArgumentException.
        require(start.type == stop.type) {
            "Cannot perform operation for ${start.type} and ${stop.type}"
        }
        return TextUnit(lerp(start.value, stop.value, fraction), start.type)
    }
    // For example, from Unspecified to 16.sp, fractions below 0.5 give Unspecified and from 0.5 on
    // give 16.sp.
    return lerpDiscrete(start, stop, fraction)
}

fun <T> lerpDiscrete(
    a: T,
    b: T,
    t: Float,
): T {
    // t is not clamped: negative values give a, values above 1 give b, and exactly 0.5 already
    // gives b.
    return if (t < 0.5f) a else b
}
