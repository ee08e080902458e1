/*
 * Listener for a true/false button group in TestQuestionAdapter that stores the chosen answer in
 * trueFalseAnswerUser of the Question given at construction, then saves the adapter's whole
 * questions list through its questionsListener.
 */
package app.test.adapters

import android.view.View
import com.midavel.learningapp.R
import com.google.android.material.button.MaterialButtonToggleGroup
import app.test.model.Question

class ToggleSelectionListener(
    private val question: Question,
    private val adapter: TestQuestionAdapter
): MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup?,
        checkedId: Int,
        isChecked: Boolean
    ) {
        val currentQuestion = question
        val questions = adapter.questions
        val questionsListener = adapter.questionsListener
        // Only check events set the answer from checkedId; an uncheck that leaves no button
        // checked clears it. Other button ids are ignored.
        if (!isChecked) {
            // Example: if the True button is unchecked and no other button stays checked,
            // checkedButtonId is View.NO_ID, so the answer becomes null and the list is saved; if
            // another button stays checked, nothing is written.
            if (group?.checkedButtonId == View.NO_ID) {
                currentQuestion.trueFalseAnswerUser = null
                questionsListener.saveQuestions(questions)
            }
            return
        }
        when(checkedId){
            R.id.true_button -> {
                currentQuestion.trueFalseAnswerUser = true
                questionsListener.saveQuestions(questions)
            }
            R.id.false_button -> {
                currentQuestion.trueFalseAnswerUser = false
                questionsListener.saveQuestions(questions)
            }
        }
    }
}
