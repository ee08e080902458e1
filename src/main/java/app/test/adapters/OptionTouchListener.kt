package app.test.adapters

import android.view.MotionEvent
import android.view.View
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView
import java.util.Calendar

/**
 * Turns a short press on an option's WebView into a selection toggle, matching the card click in
 * OptionSelectionAdapter.
 */
class OptionTouchListener(
    val adapter: SmartOptionsAdapter, // Instance of the parent adapter
    val holder: SmartOptionsAdapter.SmartOptionViewHolder // ViewHolder of the touched item
) : View.OnTouchListener {

    var lastDownTime: Long = 0

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Record the time when the ACTION_DOWN event occurs
                lastDownTime = Calendar.getInstance().timeInMillis
            }

            MotionEvent.ACTION_UP -> {
                // Check the time difference between ACTION_DOWN and ACTION_UP events
                val currentTime = Calendar.getInstance().timeInMillis
                // Measures the press from the last DOWN. For example, DOWN at 1000 ms and UP at
                // 1150 ms gives 150, which is under 200 and counts as a tap. A 250 ms press is
                // ignored.
                val duration = currentTime - lastDownTime
                // Adjust the threshold as needed
                val threshold = 200
                // The position is read at UP time, so it stays correct after items move.
                val pos = holder.bindingAdapterPosition

                // A short tap toggles the selection of this option
                if (duration < threshold) {

                    if (adapter.question.selected != null && pos == adapter.question.selected) {
                        (holder.binding.soundLayout as MaterialCardView).setStrokeColor(
                            adapter.context.getColor(R.color.white)
                        )
                        adapter.question.selected = null
                    } else {
                        (holder.binding.soundLayout as MaterialCardView).setStrokeColor(
                            adapter.context.getColor(R.color.colorPrimary)
                        )
                        if (adapter.question.selected != null) {
                            // Redraws the old selection before selected is overwritten.
                            adapter.notifyItemChanged(adapter.question.selected!!)
                        }
                        adapter.question.selected = pos
                    }
                    adapter.optionsInterface.onOptionSelected(adapter.questionNumber, adapter.question)
                }

            }
        }
        // Returning false lets the WebView still handle the events itself.
        return false
    }
}
