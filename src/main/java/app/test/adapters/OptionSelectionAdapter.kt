/*
 * Inflates option cards, checks each for its label view and wraps both in a CardContainerBinding.
 * onBindViewHolder then colours each outline from answerPosition or selected in the shared
 * Question, writes the letter and attaches a click listener built from this adapter and the
 * holder. Each branch that applies sets a colour explicitly because RecyclerView reuses cards, so
 * a leftover outline would otherwise show on another option.
 */
package app.test.adapters

import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardContainerBinding
import app.test.listeners.OptionsInterface
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.google.android.material.card.MaterialCardView

/**
 * Shows itemCount option cards for one question. How the outlines are coloured depends on
 * comingType; a click sets the answer key while making a test and the pick otherwise.
 */
class OptionSelectionAdapter(
    val context: Context,
    private val itemCount: Int,
    val optionsInterface: OptionsInterface,
    val question: Question,
    val index: Int,
    val comingType: ManualTestComingTypes?

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The root is cast to MaterialCardView, so the binding must be built around a card, as
     * onCreateViewHolder does.
     */
    class OptionViewHolder(val binding: CardContainerBinding) :
        RecyclerView.ViewHolder(binding.root as MaterialCardView)

    /**
     * Positions 0 to 9 become A to J, and anything higher falls back to its number, e.g. 12 gives
     * "12".
     */
    fun optionLabel(position: Int): String = when (position) {
        0 -> "A"; 1 -> "B"; 2 -> "C"; 3 -> "D"; 4 -> "E"
        5 -> "F"; 6 -> "G"; 7 -> "H"; 8 -> "I"; 9 -> "J"
        else -> (position).toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.option_selection_adapter_item, parent, false)
        val cardView = view as MaterialCardView
        val optionText = ViewBindings.findChildViewById<View>(view, R.id.option) as TextView?
        if (optionText == null) {
            val resourceName = view.resources.getResourceName(R.id.option)
            // Fails at once when the inflated layout lacks R.id.option, and names the missing id
            // in the message.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The card is passed twice; onBindViewHolder casts primary to MaterialCardView and
        // secondary to TextView, so those fields must hold the card and the label.
        val binding = CardContainerBinding(cardView, cardView, optionText, 0)
        return OptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count comes from the constructor, not from the question, so it alone decides how
        // many letters appear.
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns OptionViewHolder.
        val holder = (holder as OptionViewHolder)

        // A null comingType counts as making a test, where the outline marks the stored answer
        // key. A value that matches none of the three branches sets no stroke, so a reused card
        // keeps its earlier colour.
        if (comingType == null || comingType == ManualTestComingTypes.COMING_FOR_MAKING) {
            if (question.answerPosition != null && question.answerPosition == position)
                (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.colorPrimary))
            else
                (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
        } else if (comingType == ManualTestComingTypes.COMING_FOR_GIVING) {
            // While a test is being given, the outline marks only the current pick.
            if (question.selected != null && question.selected == position) {
                (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.colorPrimary))
            } else {
                (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
            }

        } else if (comingType == ManualTestComingTypes.COMING_FOR_RESULT_VIEWING) {
            // Example with answerPosition 2 and selected 0: card 2 turns dark_green, card 0 Red
            // and the rest white. A correct pick shows only green.
            if (question.answerPosition != null && question.answerPosition == position) {
                (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.dark_green))
            } else {
                if (question.selected != null && question.selected == position && question.selected != question.answerPosition) {
                    (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.Red))
                } else {
                    (holder.binding.primary as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
                }
            }

        }
        (holder.binding.secondary as TextView).text = optionLabel(position)


        (holder.binding.primary as MaterialCardView).setOnClickListener {
            val pos = holder.bindingAdapterPosition

            if (question.selected != null && pos == question.selected) {
                (holder.binding.primary as MaterialCardView).setStrokeColor(
                    context.getColor(R.color.white)
                )
                question.selected = null
            } else {
                (holder.binding.primary as MaterialCardView).setStrokeColor(
                    context.getColor(R.color.colorPrimary)
                )
                if (question.selected != null) {
                    notifyItemChanged(question.selected!!)
                }
                question.selected = pos
            }
            optionsInterface.onOptionSelected(index, question)
        }
        // The tap is handled by the answer-selection branch, which keeps the answer key (answerPosition/answer) while
        // making a test and the pick (selected) otherwise.
        holder.binding.primary.setOnClickListener(app.assignment.files.DispatchingClickListener(13, this, holder))




    }
}
