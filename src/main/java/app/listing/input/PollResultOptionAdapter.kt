/*
 * Shows the options of a single poll, either as a list to choose from or as results. In
 * interactive mode, for a poll not yet submitted, each row has a radio button, and tapping the row
 * or the button selects it, unchecks the previous row and reports the position through
 * pollOptionUpdate. Otherwise each row shows whether the student picked it, colours its bar, and
 * fills a percentage from counterMap divided by the number of studentIds. selectedPosition holds
 * the chosen row and is shared between selectOption and binding.
 */
package app.listing.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScreenBinding
import app.callbacks.PollMakingCallbacks
import app.poll.PollQuestion
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * When interactive is false, every row shows results, just as for a poll already submitted.
 */
class PollResultOptionAdapter(
    private val context: Context,
    private val poll: PollQuestion,
    private val pollOptionUpdate: PollMakingCallbacks,
    private val interactive: Boolean
) : RecyclerView.Adapter<PollResultOptionAdapter.ResultOptionViewHolder>() {
    class ResultOptionViewHolder(val binding: ScreenBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Required children are looked up in a fixed order, with missingId set before each one, so the
     * exception names the first absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultOptionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.poll_result_option_item, parent, false)
        // id of the first required child view that could not be found
        var missingId = R.id.card_view
        val cardView = ViewBindings.findChildViewById<View>(view, R.id.card_view) as MaterialCardView?
        if (cardView != null) {
            missingId = R.id.indicating_image
            val indicatingImage = ViewBindings.findChildViewById<View>(view, R.id.indicating_image) as ImageView?
            if (indicatingImage != null) {
                missingId = R.id.option_text
                val optionText = ViewBindings.findChildViewById<View>(view, R.id.option_text) as TextView?
                if (optionText != null) {
                    missingId = R.id.percent_text
                    val percentText = ViewBindings.findChildViewById<View>(view, R.id.percent_text) as TextView?
                    if (percentText != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as LinearProgressIndicator?
                        if (progressBar != null) {
                            missingId = R.id.radio_button
                            val radioButton = ViewBindings.findChildViewById<View>(view, R.id.radio_button) as RadioButton?
                            if (radioButton != null) {
                                val binding = ScreenBinding(
                                    view as RelativeLayout, cardView, indicatingImage, optionText, percentText,
                                    progressBar, radioButton, 3
                                )
                                return ResultOptionViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Refreshes the old row, checks this row's radio button at once, then stores and reports the
     * row's current position. The refresh runs on a later layout pass, after selectedPosition has
     * changed, so the old row binds unchecked; for example, with row 1 chosen, tapping row 3
     * unchecks row 1 and reports 3.
     */
    fun selectOption(holder: ResultOptionViewHolder) {
        if (selectedPosition != -1) notifyItemChanged(selectedPosition)
        (holder.binding.fifthView as RadioButton).isChecked = true
        selectedPosition = holder.bindingAdapterPosition
        pollOptionUpdate.setSelectedPosition(holder.bindingAdapterPosition)
    }

    override fun onBindViewHolder(holder: ResultOptionViewHolder, position: Int) {
        val poll: PollQuestion = poll
        val option = poll.options[position]
        // The number of students in studentIds is the denominator for every percentage.
        val totalSubmissions = poll.studentIds.size
        with(holder.binding) {
            // Typed views of variant 3 (see onCreateViewHolder).
            val thirdView = this.thirdView as TextView
            val groupView = this.groupView as TextView
            val fourthView = this.fourthView as LinearProgressIndicator
            val fifthView = this.fifthView as RadioButton
            thirdView.text = option.text
            if (poll.isAlreadySubmitted || !interactive) {
                fifthView.visibility = View.GONE
                // firstView marks the option this student picked.
                if (poll.studentSelectedPosition == position)
                    firstView.visibility = View.VISIBLE
                else firstView.visibility = View.GONE
                // Green marks the correct option only in MCQ polls; every other bar uses the
                // primary colour.
                if (poll.isMCQ) {
                    if (option.isCorrect) fourthView.setIndicatorColor(context.getColor(R.color.green))
                    else fourthView.setIndicatorColor(context.getColor(R.color.colorPrimary))
                } else fourthView.setIndicatorColor(context.getColor(R.color.colorPrimary))

                // counterMap is keyed by the option's position as a string, so option 0 is looked
                // up under "0".
                if (poll.counterMap.containsKey(position.toString())) {
                    val count = poll.counterMap[position.toString()]
                    if (!(count == null || count == 0 || totalSubmissions == 0)) {
                        // The division is done on integers before toFloat, so the result is
                        // truncated: 2 of 3 submissions gives 200 / 3 = 66, shown as 66.0%.
                        val result = (count * 100 / totalSubmissions).toFloat()
                        fourthView.progress = result.toInt()
                        groupView.text = "$result%"
                        fourthView.visibility = View.VISIBLE
                        groupView.visibility = View.VISIBLE
                    } else if (totalSubmissions != 0) {
                        fourthView.progress = 0
                        groupView.text = "0%"
                        fourthView.visibility = View.VISIBLE
                        groupView.visibility = View.VISIBLE
                    }
                } else {
                    // An option with no entry in counterMap shows no bar and no percentage.
                    fourthView.visibility = View.GONE
                    groupView.visibility = View.GONE
                }
            } else {
                // In choice mode, the radio button follows selectedPosition, and tapping either
                // the radio button or the whole row selects that option.
                fifthView.isChecked = selectedPosition == position
                fifthView.setOnClickListener {
                    selectOption(holder)
                }
                fifthView.visibility = View.VISIBLE
                holder.itemView.setOnClickListener {
                    selectOption(holder)
                }
            }
        }
    }

    /**
     * The row chosen in this list, or -1 for none; selectOption writes it and binding reads it.
     */
    private var selectedPosition = -1


    /**
     * There is one row for each option of this poll.
     */
    override fun getItemCount(): Int {
        return poll.options.size
    }
}
