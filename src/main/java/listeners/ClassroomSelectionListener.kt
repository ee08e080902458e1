/*
 * Every callback has a body, so an implementer overrides only the events its screen raises and the
 * rest do nothing.
 */
package listeners

import app.model3.ClassroomData

/** Receives the classroom chosen (or the create/join request) in the classroom sheet. */
interface ClassroomSelectionListener {
    fun onClassroomSelected(classroom: ClassroomData) {}
    fun onJoinClassClicked() {}
    fun onCreateClassClicked() {}
    /**
     * Forwards to onJoinClassClicked, as onCreateClassroomRequested forwards to
     * onCreateClassClicked, so overriding the base callback also handles the alias.
     */
    fun onClassroomChange() = onJoinClassClicked()
    fun onCreateClassroomRequested() = onCreateClassClicked()
    fun onSelectClassroom(testID: String) {}
    fun selectClassroom(selectedBatch: String) {}
    fun showClassroomSelection(assignmentName: String) {}
    fun onClassroomChosen(classroomName: String) {}
    fun copyAssignmentToClassroom(classroom: ClassroomData) {}
    fun onSheetCancelled() {}
    fun onClassroomConfirmed(classroomId: String) {}
}
