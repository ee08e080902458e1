/*
 * Lists assignment submissions as cards showing the student's initial and name, and a status. The
 * status is an edit label with marks or a checked note when feedback or marks exist, and an
 * evaluate label with a not-checked note otherwise. Clicking the card or its title passes the
 * submission at the holder's current position to clickListener.onEvent; the title does this
 * through ActionClickListener3 branch 0.
 */
package app.assignment.files

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.model.AssignmentSubmission
import app.binding.ImageCardBinding
import app.listeners3.EventCallback
import com.midavel.learningapp.R

class SubmittedStudentsAdapter(
    val context: Context,
    val submittedAssignmentList: List<AssignmentSubmission>,
    val clickListener: EventCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder's root view is the binding's secondLayout, which is also the card click target.
     */
    class SubmittedStudentViewHolder(val binding: ImageCardBinding) :
        RecyclerView.ViewHolder(binding.secondLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.submitted_students_item, parent, false)

        return SubmittedStudentViewHolder(ImageCardBinding.bind(view))
    }

    override fun getItemCount(): Int {
        return submittedAssignmentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val submission = submittedAssignmentList[position]
        val itemViewHolder = holder as SubmittedStudentViewHolder
        itemViewHolder.binding.secondLayout.setOnClickListener {
            val item =
                submittedAssignmentList[itemViewHolder.bindingAdapterPosition]
            clickListener.onEvent(item)

        }
        // Marks take priority over feedback: marksObtained = 8 shows "Marks:  8", and feedback
        // without marks shows the checked string.
        if (submission.feedback != null || submission.marksObtained != null){
            (itemViewHolder.binding.titleText as TextView).text = context.getString(R.string.edit)
            if (submission.marksObtained != null) (itemViewHolder.binding.containerView as TextView).text = "Marks:  ${submission.marksObtained}"
            else (itemViewHolder.binding.containerView as TextView).text = context.getString(R.string.checked)
        }
        else {
            (itemViewHolder.binding.titleText as TextView).text = context.getString(R.string.evaluate)
            (itemViewHolder.binding.containerView as TextView).text = context.getString(R.string.not_checked_yet)
        }

        // Shows the name's first letter. An empty name makes substring throw, and the exception is
        // swallowed, leaving the text unchanged; a null name sets null text.
        try {
            (itemViewHolder.binding.dynamicText as TextView).text = submission.studentName?.substring(0,1)
        } catch (_: Exception){}
        // The title click goes through ActionClickListener3 branch 0, which does the same position
        // lookup as the card click above.
        itemViewHolder.binding.titleText.setOnClickListener(ActionClickListener3(0, this, itemViewHolder))
        (itemViewHolder.binding.moreBackView as TextView).text = submission.studentName
    }
}
