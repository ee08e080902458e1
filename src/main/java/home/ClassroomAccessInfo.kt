/*
 * A plain holder with a no-argument constructor; all its fields start null until set.
 */
package home

/** Answer of checkStudentClassroomAccess for [classroomId]: allowed or not, with a message and action. */
class ClassroomAccessInfo {
    var result: Boolean? = null
    var msg: String? = null
    var classroomId: String? = null
    var action: String? = null
}
