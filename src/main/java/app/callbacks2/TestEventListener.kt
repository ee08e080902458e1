/*
 * Implementers must supply onStart, openTeacherProfile and onError. onTeacherSelected has a
 * default that forwards the same profile to onStart.
 */
package app.callbacks2

import app.model3.TeacherProfile

/** Actions on a teacher who applied to a post: chat, view the profile, send an invitation. */
interface TestEventListener {
    fun onStart(teacherProfile: TeacherProfile)
    fun openTeacherProfile(teacherProfile: TeacherProfile)
    fun onError(teacherProfile: TeacherProfile)
    fun onTeacherSelected(teacherProfile: TeacherProfile) = onStart(teacherProfile)
}
