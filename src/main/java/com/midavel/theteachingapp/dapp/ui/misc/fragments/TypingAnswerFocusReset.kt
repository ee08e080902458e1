/*
 * Keyboard action handler that clears focus and passes false as the force flag, so a focus target
 * that refuses to give up focus keeps it.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class TypingAnswerFocusReset(
    private val state: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        state.clearFocus(false)
    }
}
