/*
 * Keeps a question's option text in step with its edit field. On each change it clears the field's
 * error marks and stores the text at the row's current adapter position in question.content. It
 * then hands the whole question to optionsListener.
 */
package app.test.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class OptionTextWatcher(
    val holder: OptionTypingAdapter.OptionViewHolder,
    val adapter: OptionTypingAdapter
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        holder.binding.optionEditText.error = null
        holder.binding.error.visibility = View.GONE

        adapter.question.content[holder.bindingAdapterPosition] = s.toString()
        adapter.optionsListener.updateQuestion(adapter.questionIndex, adapter.question)
    }

    override fun afterTextChanged(s: Editable) {}


}
