/*
 * Single required callback receiving the tapped Assignment object.
 */
package listeners

import app.assignment.model.Assignment

/** Receives the assignment tapped in the assignment list. */
interface ResultListener {
    fun onResult(assignment: Assignment)
}
