/*
 * Single-method contract: the implementer receives the chosen AssignmentSubmission and decides
 * what opening it means.
 */
package app.listeners3

import app.assignment.model.AssignmentSubmission

/** Opens a student's submission of an assignment (tapped in the submitted-students list). */
interface EventCallback {
    fun onEvent(submittedAssignment: AssignmentSubmission)
}
