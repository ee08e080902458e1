/*
 * Accept and reject have empty defaults that the click aliases forward to; onItemClick stands
 * alone with its own empty body.
 */
package listeners

import app.model3.TeacherProfile

/** Accepts or rejects a teacher who asked to join the classroom. */
interface TeacherActionListener {
    fun onAcceptTeacher(teacher: TeacherProfile) {}
    fun onRejectTeacher(teacher: TeacherProfile) {}
    fun onAcceptClick(teacher: TeacherProfile) = onAcceptTeacher(teacher)
    fun onRejectClick(teacher: TeacherProfile) = onRejectTeacher(teacher)
    fun onItemClick(teacher: TeacherProfile) {}
}
