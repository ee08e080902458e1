/*
 * RecyclerView adapter that lists the days of a schedule. Each row shows the day, a toggle and,
 * for days that are on, a nested slot list run by SlotAdapter. In editable mode each bound row
 * gets a DayToggleListener and an action-button handler; both hold this adapter, the holder and
 * the day. The toggle listener writes the on flag into scheduleList and reports the list to
 * scheduleChangeListen. As a SlotChangeListener, the adapter takes replacement slot lists by day
 * index.
 */
package schedule

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsCardBinding
import app.listeners2.ViewClickHandler
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import listeners.ScheduleListener
import schedule.listeners.SlotChangeListener
import schedule2.Schedule
import schedule2.Slot

class ScheduleAdapter(
    val context: FragmentActivity,
    val scheduleList: List<Schedule>,
    val scheduleChangeListen: ScheduleListener,
    val readOnly: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SlotChangeListener {

    override fun getItemCount(): Int = scheduleList.size

    /**
     * Sets the label and toggle state from the day. Days that are on get a new SlotAdapter each
     * time the row is bound. Listeners are set again on every bind, which replaces the ones a
     * recycled holder still carries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScheduleViewHolder
        val schedule = scheduleList[position]
        val binding = holder.binding
        binding.cardView.text = "${schedule.day}"

        if (schedule.on) {
            (binding.subtitleText as CompoundButton).isChecked = true
            binding.iconView.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE

            // The holder's position is passed as the day index, so slot changes made in the nested
            // list are tied to this row's day.
            val slotAdapter = SlotAdapter(
                context, schedule.slots, this,
                holder.bindingAdapterPosition,
                readOnly
            )

            (binding.iconView as RecyclerView).adapter = slotAdapter
        } else {
            (binding.subtitleText as CompoundButton).isChecked = false
            binding.actionButton.visibility = View.GONE
            binding.iconView.visibility = View.GONE
        }

        // In read-only mode the switch and icon are hidden, valueText is shown only for days that
        // are off, and the early return leaves no listeners attached.
        if (readOnly) {
            binding.valueText.visibility = if (schedule.on) View.GONE else View.VISIBLE
            binding.actionButton.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            return
        }

        (binding.subtitleText as CompoundButton).setOnCheckedChangeListener(
            DayToggleListener(holder, this, schedule)
        )

        binding.actionButton.setOnClickListener(
            ViewClickHandler(2, this, holder, schedule)
        )
    }

    /**
     * Inflates schedule_layout_item without attaching it to the parent, because RecyclerView
     * attaches it later. Five children are then looked up by id in a fixed order and wrapped in a
     * SettingsCardBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val layoutId = R.layout.schedule_layout_item
        val view = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)

        // Look up every child view; the id of the first missing one is reported
        var missingId = R.id.add_button
        val addButton = ViewBindings.findChildViewById<View>(view, R.id.add_button) as ImageView?
        if (addButton != null) {
            // missingId moves to the next id only after the previous view was found. For example,
            // if add_button exists but no_schedule does not, the error names no_schedule.
            missingId = R.id.no_schedule
            val noSchedule = ViewBindings.findChildViewById<View>(view, R.id.no_schedule) as TextView?
            if (noSchedule != null) {
                missingId = R.id.recycler_view
                val recyclerView =
                    ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.switch_button
                    val switchButton =
                        ViewBindings.findChildViewById<View>(view, R.id.switch_button) as SwitchMaterial?
                    if (switchButton != null) {
                        missingId = com.midavel.learningapp.R.id.title
                        val title =
                            ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
                        if (title != null) {
                            // The inflated root must be a MaterialCardView; otherwise this cast
                            // throws ClassCastException instead of the missing-view error.
                            val binding = SettingsCardBinding(
                                view as MaterialCardView, addButton, noSchedule,
                                recyclerView, switchButton, title
                            )
                            return ScheduleViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into a
        // package:type/name string for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Replaces the slot list of the day at index with the given list. It does not notify the
     * RecyclerView, so no row is rebound here.
     */
    override fun updateSlots(index: Int, slots: MutableList<Slot>) {
        scheduleList[index].slots = slots
    }

    /**
     * Keeps the binding so that bind code and the toggle listener reach the row's views directly;
     * the item view is the binding's root.
     */
    class ScheduleViewHolder(val binding: SettingsCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
