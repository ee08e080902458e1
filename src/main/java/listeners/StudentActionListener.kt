/*
 * Four base actions have empty bodies; onStudentSelected and onStudentClick route to goToChatting,
 * onEditClick to onStudentActionClicked and onStudentAction to onRemoveStudent, so overriding a
 * base action covers its aliases.
 */
package listeners

import app.model3.UserProfile

/** Actions on a student of the ask tab's list and its action sheet. */
interface StudentActionListener {
    fun goToChatting(student: UserProfile) {}
    fun onCallClicked(student: UserProfile) {}
    fun onStudentActionClicked(student: UserProfile) {}
    fun onRemoveStudent(student: UserProfile) {}
    fun onStudentSelected(student: UserProfile) = goToChatting(student)
    fun onEditClick(student: UserProfile) = onStudentActionClicked(student)
    fun onStudentClick(student: UserProfile) = goToChatting(student)
    fun onStudentAction(student: UserProfile) = onRemoveStudent(student)
}
