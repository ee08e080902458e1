/*
 * RecyclerView adapter for one day's time slots, nested inside a ScheduleAdapter row. It keeps
 * that day's mutable slot list, the day's index and a SlotChangeListener. Each row shows the
 * formatted start and end times. In editable mode it also gets three click listeners, each given
 * this adapter and the holder.
 */
package schedule

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.ActionClickListener
import app.assignment.files.ActionClickListener2
import app.assignment.files.DispatchingClickListener
import app.binding.FindStudentTabBinding
import app.helpers.AppUtils
import com.midavel.learningapp.R
import schedule.listeners.SlotChangeListener
import schedule2.Slot

class SlotAdapter(
    val context: Context, val slotList: MutableList<Slot>,
    val slotChangeListener: SlotChangeListener,
    val dayIndex: Int,
    val readOnly: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = slotList.size

    /**
     * Time strings are built as hour:minute from the raw numbers with no padding here; for
     * example, startHour 9 and startMin 5 give "9:5" before formatTime is applied.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SlotViewHolder
        val slot = slotList[position]
        val startTime = "${slot.startHour}:${slot.startMin}"
        val binding = holder.binding
        (binding.pagerHolder as TextView).text = AppUtils.formatTime(startTime)

        val endTime = "${slot.endHour}:${slot.endMin}"
        (binding.text as TextView).text = AppUtils.formatTime(endTime)

        // Read-only rows stop once the times are shown, so no listeners are attached and card
        // keeps the visibility it was inflated with.
        if (readOnly) return

        val list = slotList

        // card is hidden when the day has a single slot and shown when it has two or more.
        if (list.size > 1) binding.card.visibility = View.VISIBLE
        else binding.card.visibility = View.GONE

        binding.card.setOnClickListener(
            DispatchingClickListener(11, this, holder)
        )

        binding.toolbarHolder.setOnClickListener(
            ActionClickListener(5, this, holder)
        )

        binding.linear.setOnClickListener(
            ActionClickListener2(10, this, holder)
        )
    }

    /**
     * Same lookup pattern as ScheduleAdapter: inflates slot_layout unattached, resolves five
     * children in order, and throws NullPointerException naming the first missing id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.slot_layout, parent, false)

        // Look up every child view; the id of the first missing one is reported
        var missingId = R.id.end_time
        val endTime = ViewBindings.findChildViewById<View>(view, R.id.end_time) as TextView?
        if (endTime != null) {
            missingId = R.id.end_time_layout
            val endTimeLayout =
                ViewBindings.findChildViewById<View>(view, R.id.end_time_layout) as LinearLayout?
            if (endTimeLayout != null) {
                missingId = R.id.remove_slot
                val removeSlot = ViewBindings.findChildViewById<View>(view, R.id.remove_slot) as ImageView?
                if (removeSlot != null) {
                    missingId = R.id.start_time
                    val startTime = ViewBindings.findChildViewById<View>(view, R.id.start_time) as TextView?
                    if (startTime != null) {
                        missingId = R.id.start_time_layout
                        val startTimeLayout =
                            ViewBindings.findChildViewById<View>(view, R.id.start_time_layout) as LinearLayout?
                        if (startTimeLayout != null) {
                            // The inflated root must be a RelativeLayout for this cast to succeed.
                            val binding = FindStudentTabBinding(
                                view as RelativeLayout, endTime, endTimeLayout,
                                removeSlot, startTime, startTimeLayout
                            )
                            return SlotViewHolder(binding)
                        }
                    }
                }
            }
        }
        // For example, if end_time and end_time_layout exist but remove_slot does not, missingId
        // still holds remove_slot and the message names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The holder's item view is the binding's relativeRoot.
     */
    class SlotViewHolder(val binding: FindStudentTabBinding) :
        RecyclerView.ViewHolder(binding.relativeRoot)
}
