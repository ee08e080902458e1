/*
 * Slider callback that converts the incoming number to a Float, plays a text-handle-move haptic,
 * and then forwards the Float to onValueChange.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class SliderValueChange(
    private val item: HapticFeedback,
    private val onValueChange: (Float) -> Unit
) : (Any?) -> Unit {
    override fun invoke(x: Any?) {
        // A null or non-Number argument throws here, before any haptic plays.
        val updatedValue = (x as Number).toFloat()
        item.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        onValueChange(updatedValue)
    }
}
