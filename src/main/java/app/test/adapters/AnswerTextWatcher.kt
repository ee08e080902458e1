/*
 * Stores each edit of an answer field as the question's descriptionUser, trimmed and null when
 * empty or whitespace-only, then has the adapter's QuestionListSaver save the whole question list
 * on every keystroke.
 */
package app.test.adapters

import android.text.Editable
import android.text.TextWatcher
import app.test.model.Question

class AnswerTextWatcher(q: Question, adapter: TestQuestionAdapter) : TextWatcher {
    private val question: Question
    private val adapter: TestQuestionAdapter

    init {
        this.question = q
        this.adapter = adapter
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val trimmed = text.toString().trim()
        // For example, input of "  42 " is stored as "42", and "   " clears the answer to null.
        question.descriptionUser = if (trimmed.length > 0) trimmed else null

        // Notify the listener so the updated answers are saved
        adapter.questionsListener.saveQuestions(adapter.questions as MutableList<Question>)
    }

    override fun afterTextChanged(s: Editable) {
    }
}
