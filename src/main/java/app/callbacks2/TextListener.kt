/*
 * A single callback, and text may be null, so implementers must handle that case.
 */
package app.callbacks2

/** Receives the short intro a teacher typed in the apply sheet. */
interface TextListener {
    fun onText(text: String?)
}
