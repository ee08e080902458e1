/*
 * Mutable, optional texts tied to a teacherID: brief description, summary and notes.
 */
package app.report

data class TeacherDescriptionForPost(
    var teacherID: String? = null,
    var briefDescription: String? = null,
    var summary: String? = null,
    var notes: String? = null,
)
