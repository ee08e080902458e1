/*
 * Rounds half up to one decimal: 1.25 gives 12.5, rounded 13, so 1.3.
 */
package app.math

/** Slider steps: keeps a value on the 0.1 grid after float addition. */
object FloatRounder {
    @JvmStatic
    fun roundValue(value: Float): Float = Math.round(value * 10f) / 10f
}
