/*
 * Lists past live classes for the attendance screen. Each row shows the class's start date, its
 * start time with the elapsed time when an end time exists, and how many participants joined. A
 * tap on the row's toolbar view goes through ItemClickListener with type 0. That listener reads
 * liveClasses and fragment back from this adapter to pass the class's active participants to the
 * AttendanceListCallback.
 */
package app.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.attendance.fragment.AttendanceFragment
import app.binding.ViewPagerBinding
import callbacks.AttendanceListCallback
import liveclass.LiveClass
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.absoluteValue

class AttendanceAdapter(val context: FragmentActivity, fragment: AttendanceFragment,
                        val liveClasses: List<LiveClass>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by ItemClickListener, not only here, so it must stay visible outside the class.
     */
    val fragment: AttendanceListCallback = fragment

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AttendanceViewHolder
        val binding = holder.binding

        // When startTime is null this text is left as the recycled row had it.
        liveClasses[position].startTime?.let {
            (binding.viewPager as TextView).text = "Lecture held at "+
                    DateFormat.getDateInstance().format(it)
        }

        (binding.toolbar as View).setOnClickListener(ItemClickListener(position, 0, this))


        val calculateDuration:() -> String = {
            val timeString = if(liveClasses[position].startTime == null) "" else if(liveClasses[position].endTime != null) {
                // A null startTime gives an empty string above, so both branches below can
                // force-unwrap it.
                val start = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(liveClasses[position].startTime!!)
                // The absolute value makes the order of start and end irrelevant.
                val diff = liveClasses[position].startTime!!.time.minus(liveClasses[position].endTime!!.time).absoluteValue
                // Despite its name, totalHours counts whole days. For example, a diff of
                // 90,000,000 ms gives 1 here, then a remainder of 3,600,000 for 1 hour and 0
                // minutes, shown as "1 days 1 hours 0 minutes".
                val totalHours = diff / (24 * 60 * 60 * 1000)
                val days = (diff % (24 * 60 * 60 * 1000))
                val hours = days/(60*60*1000)
                // Minutes come from the remainder after whole hours, so they stay between 0 and
                // 59.
                val minutes = (diff%(60*60*1000))/60000
                "Start Time:-  $start ("+(if(totalHours > 0) "$totalHours days $hours hours $minutes minutes" else if(hours>0)"$hours hours $minutes minutes" else "$minutes minutes")+")"
            } else{
                // Without an end time, only the start time is shown.
                val start = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(liveClasses[position].startTime!!)
                "Start Time:-  $start"
            }
            timeString
        }
        (binding.toolbarView as TextView).text = calculateDuration()

        // Counts entries in activeParticipant, so the same participant listed twice is counted
        // twice.
        binding.toolbarText.text = "${liveClasses[position].activeParticipant.size} students joined"


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.attendance_item,parent,false)
        val binding = ViewPagerBinding.bind(view)
        return AttendanceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return liveClasses.size
    }

    class AttendanceViewHolder(val binding: ViewPagerBinding): RecyclerView.ViewHolder(binding.progressBar)
}
