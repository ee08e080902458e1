/*
 * Both callbacks are required and identify the poll by its id.
 */
package listeners

/** Receives a student's vote (option position) on a poll, and a tapped poll. */
interface PollItemListener {
    fun onOptionSelected(optionPosition: Int, pollId: String)
    fun onPollSelected(pollId: String)
}
