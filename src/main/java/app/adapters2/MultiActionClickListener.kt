/*
 * One click listener serves three views, and the type decides which types its untyped arguments
 * are cast to. Type 0 sends an accept for a teacher row to the TeacherListAdapter's listener. Type
 * 1 writes a picked start time into a SlotAdapter slot and reports the changed list. Any other
 * type clears a true/false answer on a test question. A wrong pairing of type and arguments throws
 * ClassCastException when the view is clicked.
 */
package app.adapters2

import android.view.View
import app.model3.TeacherProfile
import app.test.adapters.TestQuestionAdapter
import app.test.model.Question
import com.google.android.material.timepicker.MaterialTimePicker
import schedule.SlotAdapter
import java.util.HashSet

// type selects the action; what adapter, holder and data hold depends on it
class MultiActionClickListener(
    val type : Int,
    val adapter : Any,
    val holder: Any,
    val data : Any
) : View.OnClickListener {
    /**
     * Positions come from bindingAdapterPosition when the view is clicked, so a slot edit goes to
     * the row's current place in the list.
     */
    override fun onClick(v: View?) {

        when(type) {

            0 -> {

                adapter as TeacherListAdapter

                holder as TeacherListAdapter.TeacherViewHolder

                data as TeacherProfile

                val currentPosition = holder.bindingAdapterPosition

                adapter.clickListener.onAcceptClick(data)

            }
            1 -> {

                adapter as SlotAdapter

                holder as SlotAdapter.SlotViewHolder

                data as MaterialTimePicker

                val position = holder.bindingAdapterPosition

                val list = adapter.slotList

                // The end is set to one hour after the start with the same minute. A pick of 9:30
                // gives 9:30 to 10:30, and 23:15 gives an endHour of 24.
                list[position].startHour = data.hour
                list[holder.bindingAdapterPosition].startMin = data.minute
                list[holder.bindingAdapterPosition].endHour = data.hour+1
                list[holder.bindingAdapterPosition].endMin = data.minute
                adapter.slotChangeListener.onSlotsChanged(adapter.dayIndex,list)
                adapter.notifyItemChanged(holder.bindingAdapterPosition)

            }
            else -> {

                // In this branch the roles are swapped: adapter holds the question's view holder,
                // holder holds the Question, and data holds the TestQuestionAdapter.
                adapter as TestQuestionAdapter.QuestionViewHolder

                holder as Question

                data as TestQuestionAdapter


                val binding = adapter.binding

                binding.toggleGroup.clearChecked()

                holder.trueFalseAnswerUser = null

                data.questionsListener.onQuestionsChanged(data.questions as MutableList<Question>)


            }
        }
    }
}
