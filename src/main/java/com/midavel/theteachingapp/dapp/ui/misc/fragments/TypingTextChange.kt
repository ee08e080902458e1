/*
 * Text-field change handler that stores the new value with the cursor forced to the end and then
 * passes the plain text on to onValueChange.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange

internal class TypingTextChange(
    private val textState: MutableState<TextFieldValue>,
    private val onValueChange: (String) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // For the new text "cat", the stored selection becomes TextRange(3, 3), whatever the field
        // reported, so any selection the user made is dropped.
        val text = value.text
        // Keeps the cursor at the end of the new text.
        textState.value = value.copy(selection = TextRange(text.length, text.length))
        onValueChange(text)
    }
}
