/*
 * EditText aliases converge on startSpeechRecognition(EditText?) and callback aliases on
 * startSpeechRecognition((String) -> Unit); those end points, like the other members, have empty
 * bodies.
 */
package listeners

import android.widget.EditText

/** Speech input for a screen; adapters call the spelling they know, the screen overrides its own. */
interface SpeechToTextListener {
    fun startSpeechInput(text: EditText) = startSpeechRecognition(text)
    fun startSpeechRecognition(editText: EditText?) {}
    fun startSpeechToText(text: EditText) = startSpeechInput(text)
    fun onSpeechToText(text: EditText) = startSpeechInput(text)
    fun onSpeechToText(position: Int) {}
    fun attach(text: EditText) = startSpeechInput(text)
    /**
     * Unlike attach, this does not forward, so overriding startSpeechRecognition leaves it empty.
     */
    fun bindSpeechInput(text: EditText) {}
    fun startSpeechRecognition(callback: (String) -> Unit) {}
    fun startListening(callback: (String) -> Unit) = startSpeechRecognition(callback)
    fun setOnSpeechResult(callback: ((String) -> Unit)?) {}
}
