/*
 * Lists students' results for one test, numbered by their order in results, with a name, the time
 * taken and a score on each row. Tapping a row creates a TestDetailsClickListener, which reads
 * testId and the student at that position from this adapter to navigate to the result screen.
 * Views are inflated and resolved by hand into an OptionEditBinding in onCreateViewHolder.
 */
package app.test.adapters

import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionEditBinding
import app.test.model.StudentDetail
import com.midavel.learningapp.R
import java.util.concurrent.TimeUnit

class StudentTestDetailsAdapter(activity : FragmentActivity, val testId:String,
                                val results:List<StudentDetail>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = activity
    class StudentTestDetailsViewHolder(val binding: OptionEditBinding)
        : RecyclerView.ViewHolder(binding.getRoot())



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * onCreateViewHolder either returns a StudentTestDetailsViewHolder or throws, so this cast
         * holds.
         */
        val viewHolder = holder as StudentTestDetailsViewHolder
        /**
         * The listener keeps the position it was bound with and looks the student up in results
         * only when clicked.
         */
        holder.itemView.setOnClickListener(TestDetailsClickListener(this,position, viewHolder))

        val currentStudent = results[position]
        (viewHolder.binding.cardView as TextView).text = currentStudent.name
        (viewHolder.binding.image as TextView).text = (position + 1).toString()

        /**
         * Times are in seconds. Under 60 they are shown as they are with the seconds label;
         * otherwise TimeUnit truncates them to whole minutes, e.g. 125 shows as 2 with the minutes
         * label, while 59 shows as 59 seconds.
         */
        if (currentStudent.totalTimeTaken < 60) {
            viewHolder.binding.optionText.text = currentStudent.totalTimeTaken.toString()
            viewHolder.binding.editText.text = context.getString(R.string.sec)
        } else {
            val minutes = TimeUnit.SECONDS.toMinutes(currentStudent.totalTimeTaken)
            viewHolder.binding.optionText.text = minutes.toString()
            viewHolder.binding.editText.text = context.getString(R.string.min)
        }
        /**
         * When the test's total marks are exactly 0, the count of correct answers is shown in
         * place of marks obtained.
         */
        val isTestMarksZero =  (currentStudent.totalTestMarks == 0f)

        if (isTestMarksZero) {
            viewHolder.binding.error.text = currentStudent.correct.toString()
        } else {
            viewHolder.binding.error.text = currentStudent.marksObtained.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.student_test_details_layout, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.image_rl
        // Nine children are resolved in sequence, each setting missingId before its lookup, so the
        // exception names the first one absent; e.g. with image_rl, image_view and marks present
        // but marks_rl missing, marks_rl is reported.
        val imageLayout = ViewBindings.findChildViewById<View>(view, R.id.image_rl) as RelativeLayout?
        if (imageLayout != null) {
            missingId = R.id.image_view
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as ImageView?
            if (imageView != null) {
                missingId = R.id.marks
                val marks = ViewBindings.findChildViewById<View>(view, R.id.marks) as TextView?
                if (marks != null) {
                    missingId = R.id.marks_rl
                    val marksLayout = ViewBindings.findChildViewById<View>(view, R.id.marks_rl) as RelativeLayout?
                    if (marksLayout != null) {
                        missingId = R.id.minutes
                        val minutes = ViewBindings.findChildViewById<View>(view, R.id.minutes) as TextView?
                        if (minutes != null) {
                            missingId = R.id.minutes_rl
                            val minutesLayout = ViewBindings.findChildViewById<View>(view, R.id.minutes_rl) as RelativeLayout?
                            if (minutesLayout != null) {
                                missingId = R.id.rank
                                val rank = ViewBindings.findChildViewById<View>(view, R.id.rank) as TextView?
                                if (rank != null) {
                                    missingId = R.id.student_name
                                    val studentName = ViewBindings.findChildViewById<View>(view, R.id.student_name) as TextView?
                                    if (studentName != null) {
                                        missingId = R.id.timeText
                                        val timeText = ViewBindings.findChildViewById<View>(view, R.id.timeText) as TextView?
                                        if (timeText != null) {
                                            val binding = OptionEditBinding(view as RelativeLayout, imageLayout, imageView, marks,
                                                marksLayout, minutes, minutesLayout, rank, studentName, timeText)
                                            return StudentTestDetailsViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return results.size
    }
}
