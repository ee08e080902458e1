/*
 * Gives every chat action an empty default, so implementers override only what they handle, and
 * maps an option index onto those actions.
 */
package callbacks

import android.view.View

/** Actions of the chat screen offered by its option sheet (0 image, 1 pdf, 2 proposal). */
interface ChatActionListener {
    fun launchImagePicker() {}
    fun sendProposal() {}
    fun onEmptyEvent() {}
    fun onPlaceholderEvent(id: String) {}

    /** Runs option [index]; true closes the sheet. */
    fun onItemClick(view: View, index: Int): Boolean? {
        // Index 0 opens the picker and 2 sends the proposal; 1 and every other index, negatives
        // included, reach onEmptyEvent, which does nothing unless overridden.
        when (index) {
            0 -> launchImagePicker()
            2 -> sendProposal()
            else -> onEmptyEvent()
        }
        // Always returns true and never null, whatever the index.
        return true
    }
}
