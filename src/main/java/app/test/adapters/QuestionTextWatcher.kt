/*
 * Copies each edit of a row's question field into that row's Question.question, hides the field's
 * error, and saves the full list through the adapter's listener, so the stored list follows every
 * keystroke.
 */
package app.test.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class QuestionTextWatcher(
    private val holder: QuestionMakingAdapter.QuestionViewHolder,
    private val adapter: QuestionMakingAdapter
): TextWatcher{
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        holder.binding.questionLayout.editText.error = null
        holder.binding.questionLayout.error.visibility = View.GONE
        adapter.questions[holder.bindingAdapterPosition].question = s.toString()
        adapter.questionsListener.saveQuestions(adapter.questions)
    }
}
