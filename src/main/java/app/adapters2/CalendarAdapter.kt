/*
 * Lists a weekly schedule as cards, one per Schedule entry. On construction it works out today's
 * index (Monday is 0) and the "dd MMM" labels for this week's Monday through Sunday. Each bound
 * row compares its day's index with today's to choose a done, current or upcoming icon. It then
 * colours the row through AppUtils by day and joins the entry's time slots into one text.
 */
package app.adapters2

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.schedule.Day
import app.binding.CalendarItemBinding
import app.helpers.AppUtils
import schedule2.Schedule
import androidx.core.widget.ImageViewCompat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CalendarAdapter(val context: FragmentActivity, val schedule: ArrayList<Schedule>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps Calendar's Sunday-first day numbers to a Monday-first index, so on a Wednesday
     * todayIndex is 2.
     */
    val todayIndex: Int = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY    -> 0
            Calendar.TUESDAY   -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY  -> 3
            Calendar.FRIDAY    -> 4
            Calendar.SATURDAY  -> 5
            Calendar.SUNDAY    -> 6
            else -> 0
        }

    /**
     * Computed once, when the adapter is built, so the labels and todayIndex do not move if the
     * list stays open past midnight.
     */
    val dayLabels: ArrayList<String> = getDaysForThisWeek()

    private fun getDaysForThisWeek(): ArrayList<String> {
        val currentDate = Calendar.getInstance()
        currentDate.firstDayOfWeek = Calendar.MONDAY
        val days = ArrayList<String>()
        try {
            // With Monday as the first day of the week, this moves the calendar back to this
            // week's Monday; the loop then steps forward one day at a time for seven dates.
            currentDate.set(Calendar.DAY_OF_WEEK, currentDate.firstDayOfWeek)
            val daysArr = Array<Date?>(7) { null }
            for (i in 0..6) {
                daysArr[i] = currentDate.time
                currentDate.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Uses the default locale, giving for example "05 Mar". If anything throws, the list
            // returned may be short or empty.
            val simpleDateFormat = SimpleDateFormat("dd MMM")
            for (d in daysArr.indices) {
                val day = simpleDateFormat.format(daysArr[d]!!)
                days.add(day)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return days
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.calendar_adapter_item, parent, false)
        val binding = CalendarItemBinding.bind(view)
        return CalendarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CalendarViewHolder
        val model = schedule[position]

        // Uses the same Monday-is-0 scale as todayIndex, so the two can be compared directly.
        val itemIndex: Int = when (model.day) {
            Day.MONDAY    -> 0
            Day.TUESDAY   -> 1
            Day.WEDNESDAY -> 2
            Day.THURSDAY  -> 3
            Day.FRIDAY    -> 4
            Day.SATURDAY  -> 5
            Day.SUNDAY    -> 6
            else -> 0
        }

        val binding = holder.binding
        // For example, with todayIndex 2 a Tuesday row (1) gets the done icon, a Wednesday row the
        // current icon and a Thursday row the circle.
        when {
            itemIndex == todayIndex -> binding.iconImage.setImageResource(R.drawable.icon_current)
            itemIndex > todayIndex -> binding.iconImage.setImageResource(R.drawable.icon_circle)
            itemIndex < todayIndex -> binding.iconImage.setImageResource(R.drawable.icon_done)
        }
        val dayText = binding.day
        val dayTextComplete = binding.dayText
        val slotsText = binding.slotsText

        dayText.text = model.day.toString()

        // If dayLabels came back short, the index fails here and the label is left as it was.
        try {
            dayTextComplete.text = dayLabels[itemIndex]
        } catch (e: Exception) {
        }

        binding.day.setTextColor(context.getColor(AppUtils.getDayTextColor(model.day)))
        dayTextComplete.setTextColor(context.getColor(AppUtils.getDayTextColor(model.day)))
        binding.cardViewDay.setBackgroundColor(context.getColor(AppUtils.getDayCardColor(model.day)))
        binding.cardView.setBackgroundColor(context.getColor(AppUtils.getDayCardColor(model.day)))
        ImageViewCompat.setImageTintList(
            binding.iconImage,
            ColorStateList.valueOf(ContextCompat.getColor(binding.iconImage.context, AppUtils.getDayTextColor(model.day)))
        )
        binding.line.backgroundTintList = context.resources.getColorStateList(AppUtils.getDayTextColor(model.day))

        val sb = StringBuilder()
        // Two slots give "A  to  B", a blank line, then "C  to  D"; the separator is skipped after
        // the last slot.
        for (i in model.slots.indices) {
            val slot = model.slots[i]
            val start = AppUtils.formatTime("${slot.startHour}:${slot.startMin}")
            val end = AppUtils.formatTime("${slot.endHour}:${slot.endMin}")
            sb.append(start).append("  to  ").append(end)
            if (i != model.slots.size-1) {
                sb.append("\n\n")
            }
        }
        slotsText.text = sb
    }

    override fun getItemCount(): Int {
        return schedule.size
    }

    class CalendarViewHolder(val binding: CalendarItemBinding): RecyclerView.ViewHolder(binding.root)
}
