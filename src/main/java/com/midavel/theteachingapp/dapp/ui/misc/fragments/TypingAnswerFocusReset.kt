package com.midavel.theteachingapp.dapp.ui.misc.fragments

import focus.FocusController
import keyboard.KeyActionScope

internal class TypingAnswerFocusReset(
    private val state: FocusController
) : (KeyActionScope) -> Unit {
    override fun invoke(scope: KeyActionScope) {
        // Clears focus on the keyboard action; the scope is not used.
        state.clearFocus(false)
    }
}
