/*
 * Applies a question-type toggle to the matching entry in owner.questions. It then clears the
 * item's errors, reports the whole list to questionsListener and rebinds the type-specific views.
 */
package app.test.adapters

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.google.android.material.button.MaterialButtonToggleGroup
import app.test.model.Question

class QuestionTypeToggleListener(
    val owner: QuestionMakingAdapter,
    val boundHolder: QuestionMakingAdapter.QuestionViewHolder,
    val question: Question,
    val holder: QuestionMakingAdapter.QuestionViewHolder
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        // A single-selection toggle group also reports the button being unchecked; only the newly
        // checked one acts.
        if (isChecked) {
            val questions = owner.questions
            when (checkedId) {
                // The type is written to the list element at the holder's current position, while
                // bindTypeViews receives the question captured at construction.
                R.id.mcq -> questions[boundHolder.bindingAdapterPosition].questionType =
                    QuestionType.MCQ
                R.id.true_false -> questions[boundHolder.bindingAdapterPosition].questionType =
                    QuestionType.TRUE_FALSE
                R.id.`integer` -> questions[boundHolder.bindingAdapterPosition].questionType =
                    QuestionType.INTEGER
            }
            // A checked id other than these three still runs these steps, with the type left
            // unchanged.
            owner.hideErrors(boundHolder)
            owner.questionsListener.onQuestionsChanged(questions)
            owner.bindTypeViews(question, boundHolder.bindingAdapterPosition, holder)
        }
    }
}
