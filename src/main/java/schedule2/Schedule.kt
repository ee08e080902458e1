package schedule2

import com.midavel.theteachingapp.dapp.ui.schedule.Day

/**
 * Day wise schedule list : slots
 */
data class Schedule(
    val id: Int? = null,
    val day: Day? = null,
    var slots: MutableList<Slot> = mutableListOf(),
    var on: Boolean = false
)
