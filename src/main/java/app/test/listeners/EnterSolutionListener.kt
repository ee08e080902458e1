/*
 * Implementers override onEnterSolutionSelected only; onSolutionClicked forwards the same position
 * to it unchanged.
 */
package app.test.listeners

/** Opens the solution editor for the question at a position of the answer-key pager. */
interface EnterSolutionListener {
    fun onEnterSolutionSelected(position: Int)
    fun onSolutionClicked(position: Int) = onEnterSolutionSelected(position)
}
