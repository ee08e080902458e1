package app.test.adapters

import com.midavel.learningapp.R
import com.google.android.material.button.MaterialButtonToggleGroup
import app.test.model.Question

/**
 * Records the user's true/false choice on the question and saves the list.
 */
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
        // isChecked is not read, so both check and uncheck events set the answer from checkedId.
        // Other button ids are ignored.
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
