/*
 * Binds a list of assignments to rows that look different for students and for everyone else. A
 * student sees only whether they have submitted, shown in green or orange. Other users see the
 * marks, a submitted count out of the total students, and a tappable area. Tapping that area
 * routes through ActionClickListener kind 0 into showEditOrDeleteSheet. That method reads the
 * holder's current position and passes the assignment's id and topic to the fragment's edit/delete
 * sheet.
 */
package app.assignment.files

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.model.Assignment
import app.binding.CoordinatorBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentListFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import java.text.DateFormat

/**
 * The assignments list is read by index both when binding and when clicking, so its order must
 * match what the adapter was last notified of.
 */
class AssignmentListAdapter(
    private val context: FragmentActivity,
    val userType: AppUser?,
    val assignments: List<Assignment>,
    callbackFragment: AssignmentListFragment,
    val totalStudents: Int,
    private val userId: String?,
    val fragment: AssignmentListFragment
    ) : RecyclerView.Adapter<AssignmentListAdapter.AssignmentViewHolder>() {
    class AssignmentViewHolder(val binding: CoordinatorBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * callback keeps the fragment given as callbackFragment; the edit/delete sheet is opened on
     * fragment instead.
     */
    val callback = callbackFragment


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        val b = CoordinatorBinding.inflate(LayoutInflater.from(context), parent, false)
        return AssignmentViewHolder(b)
    }

    override fun getItemCount(): Int {
        return assignments.size
    }

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        val item = assignments[position]
        val binding = holder.binding
        // Kind 0 reads the position when the click happens, so it still points at the right
        // item after the list shifts.
        binding.rootFrame.setOnClickListener(DispatchingClickListener(0, this, holder))
        val date = item.createdTime
        if (date != null) {
            // The creation time is formatted with the default date style of the device locale.
            val sdf = DateFormat.getDateInstance()
            binding.footerText.text = sdf.format(date).toString()
        }
        val marks = item.marks
        // A null marks value hides both the marks text and its title, so no empty label is shown.
        if (marks == null) {
            binding.contentView.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        } else {
            val totalMarks = item.marks.toString()
            (binding.contentView as TextView).text = totalMarks
            binding.contentView.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
        }
        if (userType === AppUser.IS_STUDENT) {
            binding.coordinatorContainer.visibility = View.GONE
            binding.scrollContainer.visibility = View.GONE
            binding.ctaText.visibility = View.VISIBLE
            // The status is decided by whether this user's id is in the assignment's submitted
            // ids.
            val isSubmitted = item.studentSubmittedIds.contains(userId)
            if (isSubmitted) {
                binding.ctaText.text = context.getText(R.string.submitted)
                binding.ctaText.setTextColor(ContextCompat.getColor(context,R.color.green))
                binding.ctaText.setBackgroundColor(context.getColor(R.color.green_50))
            } else {
                binding.ctaText.text = context.getText(R.string.not_sumbitted)
                binding.ctaText.setTextColor(ContextCompat.getColor(context,R.color.orange))
                binding.ctaText.setBackgroundColor(context.getColor(R.color.orange_50))
            }
        }else{
            binding.scrollContainer.visibility = View.VISIBLE
            // The scroll container is clickable only for non-students; students never reach the
            // edit/delete sheet this way.
            binding.scrollContainer.setOnClickListener (ActionClickListener(0,this,holder))

            // With 25 students and 3 submitted ids this shows "3/25  Submitted". When
            // totalStudents is 0, the count text is left unset.
            if(totalStudents != 0) {
                val totalStudentSubmission =
                    item.studentSubmittedIds.size.toString() + "/${totalStudents}  Submitted"
                (binding.gifView as TextView).text = totalStudentSubmission
            }
            binding.coordinatorContainer.visibility = View.VISIBLE
            binding.ctaText.visibility = View.GONE

        }

        binding.subtitleText.text = item.topic

    }

    internal fun showEditOrDeleteSheet(holder: AssignmentViewHolder) {
        // A holder that is not bound to an adapter position has nothing to act on, so the click is
        // ignored.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val clickedKt = getIntSafeAssignmentId(holder)
        if (clickedKt != null) {
            val assignmentType =
                assignments[holder.bindingAdapterPosition].topic
            // The sheet opens only when the assignment has both an id and a topic; the topic is
            // passed as the assignment type.
            if (assignmentType != null)
            fragment.showEditDeleteSheet(clickedKt,assignmentType)
        }
    }


    /**
     * Returns the id of the assignment at the holder's current position, or null when that
     * assignment has none.
     */
    private fun getIntSafeAssignmentId(holder: AssignmentViewHolder): String? {
        var id = assignments[holder.bindingAdapterPosition].id
        if (id == null) {
            return null
        }
        return id

    }
}
