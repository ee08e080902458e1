/*
 * Stores the answer picked in a true/false toggle on the matching question and reports the list to
 * questionsListener.
 */
package app.test.adapters

import android.view.View
import com.midavel.learningapp.R
import com.google.android.material.button.MaterialButtonToggleGroup

class TrueFalseToggleListener(
    val holder: QuestionMakingAdapter.QuestionViewHolder,
    val owner: QuestionMakingAdapter
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        if (isChecked) {
            // The error is hidden for any checked button, even one matching neither id; such a
            // button leaves the answer and the listener untouched.
            holder.binding.trueFalseError.visibility = View.GONE
            val listener = owner.questionsListener
            val questions = owner.questions
            when (checkedId) {
                R.id.true_button -> {
                    // Writes to the entry at the holder's current position, so the holder must
                    // still be bound to a list item.
                    questions[holder.bindingAdapterPosition].trueFalseAnswer = true
                    listener.onQuestionsChanged(questions)
                }
                R.id.false_button -> {
                    questions[holder.bindingAdapterPosition].trueFalseAnswer = false
                    listener.onQuestionsChanged(questions)
                }
            }
        }
    }
}
