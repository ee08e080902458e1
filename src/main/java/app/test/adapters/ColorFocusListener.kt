/*
 * Recolours an outlined card and its text when a view gains or loses focus, and kind decides what
 * gets recoloured. With kind 0, target and owner are a QuestionMakingAdapter.QuestionViewHolder
 * and its adapter; with any other value they are a ManualTestSolutionSheet and a FragmentActivity.
 * Gaining focus gives both the stroke and the text colorPrimary; losing it gives a light_gray
 * stroke and black text.
 */
package app.test.adapters

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView
import testsolution.ManualTestSolutionSheet

class ColorFocusListener(
    val kind: Int,
    val target: Any,
    val owner: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // target and owner are cast without checks, so objects that do not match kind throw
        // ClassCastException on the first focus change.
        when (kind) {
            0 -> {
                val holder = target as QuestionMakingAdapter.QuestionViewHolder
                val adapter = owner as QuestionMakingAdapter
                val binding = holder.binding
                val ctx = adapter.context
                if (hasFocus) {
                    (binding.questionLayout.cardView as MaterialCardView).setStrokeColor(
                        ctx.getColor(R.color.colorPrimary)
                    )
                    binding.questionLayout.optionText.setTextColor(ctx.getColor(R.color.colorPrimary))
                } else {
                    (binding.questionLayout.cardView as MaterialCardView).setStrokeColor(
                        ctx.getColor(R.color.light_gray)
                    )
                    binding.questionLayout.optionText.setTextColor(ctx.getColor(R.color.black))
                }
            }
            else -> {
                val sheet = target as ManualTestSolutionSheet
                val activity = owner as FragmentActivity
                if (hasFocus) {
                    sheet.setStrokeAndTextColor(
                        activity.getColor(R.color.colorPrimary),
                        activity.getColor(R.color.colorPrimary)
                    )
                } else {
                    // This uses the same unfocused pair as kind 0, passed in this order:
                    // light_gray, then black.
                    sheet.setStrokeAndTextColor(
                        activity.getColor(R.color.light_gray),
                        activity.getColor(R.color.black)
                    )
                }
            }
        }
    }
}
