/*
 * Declares one callback for a list of participants and routes a second entry point into it.
 */
package callbacks

import liveclass.ActiveParticipant

/** Receives the participants of the tapped live class. */
interface AttendanceListCallback {
    fun onAttendanceListClicked(attendanceList: MutableList<ActiveParticipant>)
    /**
     * toMutableList makes a new list, so the implementer may change it without touching the
     * caller's list.
     */
    fun onActiveParticipantsClick(participants: List<ActiveParticipant>) = onAttendanceListClicked(participants.toMutableList())
}
