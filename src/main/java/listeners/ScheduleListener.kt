/*
 * onScheduleListChanged forwards to the required onScheduleChanged, so implementers write only one
 * method.
 */
package listeners

import schedule2.Schedule

/** Receives the week's schedule after a day is switched on or off or its slots change. */
interface ScheduleListener {
    fun onScheduleChanged(data: List<Schedule>)
    fun onScheduleListChanged(data: List<Schedule>) = onScheduleChanged(data)
}
