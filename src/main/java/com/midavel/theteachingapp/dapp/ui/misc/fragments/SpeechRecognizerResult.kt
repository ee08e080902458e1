/*
 * Passes each received string unchanged to onResult; SpeechStartAction creates a new one for each
 * listening request.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

internal class SpeechRecognizerResult(
    private val onResult: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onResult(text)
    }
}
