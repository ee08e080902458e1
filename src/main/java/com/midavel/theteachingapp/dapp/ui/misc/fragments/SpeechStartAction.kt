/*
 * Starts listening on the speech listener and routes the results to onResult through a new
 * SpeechRecognizerResult; if the listener is null, nothing happens.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import listeners.SpeechToTextListener

internal class SpeechStartAction(
    private val speechRecognizer: SpeechToTextListener?,
    private val onResult: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        speechRecognizer?.startListening(SpeechRecognizerResult(onResult))
    }
}
