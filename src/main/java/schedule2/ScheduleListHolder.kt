package schedule2

/**
 * Container for the list of day schedules.
 */
class ScheduleListHolder {

    /**
     * Starts empty and can be edited in place.
     */
    var scheduleList: MutableList<Schedule> = mutableListOf()
}
