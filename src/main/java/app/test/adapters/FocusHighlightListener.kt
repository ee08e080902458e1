/*
 * Highlights the solution part of a QuestionMakingAdapter item on focus. Gaining focus sets the
 * solutionLayout card stroke and option text to colorPrimary; losing it restores a light_gray
 * stroke and black text.
 */
package app.test.adapters

import android.view.View
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView

class FocusHighlightListener(
    val holder: QuestionMakingAdapter.QuestionViewHolder,
    val owner: QuestionMakingAdapter
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val binding = holder.binding
        // Colours are resolved through the adapter's context on every change rather than cached.
        val ctx = owner.context
        if (hasFocus) {
            (binding.solutionLayout.cardView as MaterialCardView).setStrokeColor(
                ctx.getColor(R.color.colorPrimary)
            )
            binding.solutionLayout.optionText.setTextColor(ctx.getColor(R.color.colorPrimary))
        } else {
            (binding.solutionLayout.cardView as MaterialCardView).setStrokeColor(
                ctx.getColor(R.color.light_gray)
            )
            binding.solutionLayout.optionText.setTextColor(ctx.getColor(R.color.black))
        }
    }
}
