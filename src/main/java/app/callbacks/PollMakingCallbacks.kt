/*
 * Every method has an empty default, so implementers override only what they use.
 * setSelectedPosition forwards its position to setCorrectPosition.
 */
package app.callbacks

import app.poll.PollOption

/** Poll-making state shared between the poll screen and its option adapters. */
interface PollMakingCallbacks {
    fun setOptions(options: List<PollOption>) {}
    fun setCorrectPosition(value: Int) {}
    fun setSelectedPosition(position: Int) = setCorrectPosition(position)
    fun onOptionsChanged() {}
    fun reset() {}
}
