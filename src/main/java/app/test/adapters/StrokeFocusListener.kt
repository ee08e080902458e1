/*
 * Focus listener tied to one TestQuestionAdapter row: it takes colours from the adapter's context
 * and recolours that row's open-ended card stroke and label on each focus change, ignoring the
 * view it is passed.
 */
package app.test.adapters

import android.view.View
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView

/**
 * Highlights the open-ended answer card while its field has focus and restores the default colours when
 * focus leaves.
 */
class StrokeFocusListener(
    private val holder: TestQuestionAdapter.QuestionViewHolder,
    private val adapter: TestQuestionAdapter
): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val mcqOption = holder.binding
        val context = adapter.context

        // Both branches set stroke and label, so losing focus fully undoes the highlight: primary
        // becomes light gray for the stroke and black for the text.
        if (hasFocus) {

            (mcqOption.openEnd.cardView as MaterialCardView).strokeColor =
                context.getColor(R.color.colorPrimary)
            mcqOption.openEnd.optionText.setTextColor(context.getColor(R.color.colorPrimary))
        } else {

            (mcqOption.openEnd.cardView as MaterialCardView).strokeColor = context.getColor(R.color.light_gray)
            mcqOption.openEnd.optionText.setTextColor(context.getColor(R.color.black))
        }
    }
}
