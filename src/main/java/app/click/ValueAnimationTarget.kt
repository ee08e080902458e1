/*
 * A single-method callback; implementers receive each Float value as it is produced.
 */
package app.click

/** Receives each Float value of an animation routed by AnimatorUpdateRouter. */
interface ValueAnimationTarget {
    fun onValueChanged(value: Float)
}
