/*
 * Holds a teacher's id and name, stored inside submissions as the evaluator.
 */
package app.assignment.model

data class TeacherDetail(
    var id: String? = null,
    var name: String? = null)
