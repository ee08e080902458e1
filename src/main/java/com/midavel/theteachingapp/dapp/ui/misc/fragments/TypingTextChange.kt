package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.ui.text.input.TextFieldValue
import state.MutableValue
import util.ImageLoader

internal class TypingTextChange(
    private val textState: MutableValue<TextFieldValue>,
    private val onValueChange: (String) -> Unit
) : (TextFieldValue) -> Unit {
    /**
     * Ignores the incoming selection, so typing in the middle moves the cursor to the end.
     */
    override fun invoke(value: TextFieldValue) {
        val text = value.a.a
        // Keeps the cursor at the end of the new text.
        textState.value = TextFieldValue.a(value, null, ImageLoader.textRange(text.length, text.length), 5)
        onValueChange(text)
    }
}
