/*
 * Copies each edit of a row's solution field into that row's Question.description, clears the
 * field's error text and hides its error view, then saves the full question list through the
 * adapter's listener; only onTextChanged acts.
 */
package app.test.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class DescriptionTextWatcher(
    private val holder: QuestionMakingAdapter.QuestionViewHolder,
    private val adapter: QuestionMakingAdapter
): TextWatcher{
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        holder.binding.solutionLayout.editText.error = null
        holder.binding.solutionLayout.error.visibility = View.GONE
        val adapterPos = adapter.questions[holder.bindingAdapterPosition]
        adapterPos.description = s.toString()
        adapter.questionsListener.saveQuestions(adapter.questions)
    }
}
