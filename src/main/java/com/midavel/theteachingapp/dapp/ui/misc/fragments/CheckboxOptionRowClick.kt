/*
 * Wraps a click handler so that every call first plays a long-press haptic through the given
 * HapticFeedback and then runs the handler.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class CheckboxOptionRowClick(
    private val item: HapticFeedback,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        item.performHapticFeedback(HapticFeedbackType.LongPress)
        onClick()
    }
}
