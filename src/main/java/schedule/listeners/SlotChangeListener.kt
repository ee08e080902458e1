/*
 * onSlotsChanged forwards the day index and the mutable slot list unchanged to the required
 * updateSlots.
 */
package schedule.listeners

import schedule2.Slot

/** Receives a day's slot list (by the day's position) after a slot is edited, added or removed. */
interface SlotChangeListener {
    fun updateSlots(index: Int, slots: MutableList<Slot>)
    fun onSlotsChanged(index: Int, slots: MutableList<Slot>) = updateSlots(index, slots)
}
