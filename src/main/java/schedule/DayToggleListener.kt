/*
 * Handles a day's toggle in the schedule list. Turning a day on shows its slot list and action
 * button, and gives the list a new SlotAdapter over that day's slots. Turning it off hides both.
 * Either way, the day's on flag is written into the adapter's list and the whole list is sent to
 * the ScheduleListener.
 */
package schedule

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import schedule2.Schedule

class DayToggleListener(
    val holder: ScheduleAdapter.ScheduleViewHolder,
    val adapter: ScheduleAdapter,
    val day: Schedule,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        val binding = holder.binding
        if (isChecked) {
            binding.actionButton.visibility = View.VISIBLE
            binding.iconView.visibility = View.VISIBLE

            val slotAdapter = SlotAdapter(
                adapter.context, day.slots, adapter,
                holder.bindingAdapterPosition,
                adapter.readOnly
            )

            (binding.iconView as RecyclerView).adapter = slotAdapter
        } else {
            binding.actionButton.visibility = View.GONE
            binding.iconView.visibility = View.GONE
        }

        // The position is read when the toggle fires, not when the row was bound, so the flag is
        // written at the row's current index.
        val position = holder.bindingAdapterPosition
        val schedules = adapter.scheduleList
        schedules[position].on = isChecked
        (adapter.scheduleChangeListen).onScheduleListChanged(schedules)
    }
}
