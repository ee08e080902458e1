/*
 * Both callbacks have empty bodies, so implementers override only what they handle.
 */
package listeners

import app.model3.TeacherProfile

/** Picks or dismisses a teacher offered to the student. */
interface TeacherSelectionListener {
    fun onTeacherSelected(teacher: TeacherProfile) {}
    fun onTeacherDismissed(teacher: TeacherProfile) {}
}
