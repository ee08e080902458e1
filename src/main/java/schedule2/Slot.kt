/*
 * Holds a time range as separate nullable start and end hour and minute fields.
 */
package schedule2

data class Slot(
    var startHour: Int? = null,
    var endHour: Int? = null,
    var startMin: Int? = null,
    var endMin: Int? = null
)
