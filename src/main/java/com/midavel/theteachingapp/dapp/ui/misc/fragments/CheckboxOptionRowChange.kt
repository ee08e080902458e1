/*
 * Wraps a no-argument click handler as a Boolean change callback: each call plays a long-press
 * haptic, then runs the handler, ignoring the Boolean.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class CheckboxOptionRowChange(
    private val item: HapticFeedback,
    private val onClick: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        item.performHapticFeedback(HapticFeedbackType.LongPress)
        onClick()
    }
}
