/*
 * Shows one editable row per option of a question, each with a letter label, a hint, a microphone
 * button and an error line. Each bound row gets three hooks: an OptionTextWatcher that writes
 * edits into question.content and reports them through optionsListener, a GenericFocusListener
 * that colors the card border while the field has focus, and a click hook that passes the row's
 * position to speechListener.
 */
package app.test.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.R
import app.binding.ClassroomItemBinding
import app.test.listeners.OptionsInterface
import listeners.SpeechToTextListener
import app.test.model.Question

class OptionTypingAdapter(
    val context: Context,
    val options: List<String>,
    val optionsListener: OptionsInterface,
    val question: Question,
    val questionIndex: Int,
    val speechListener: SpeechToTextListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, the first two rows show their error line if their option is empty; when false,
     * every bound row hides it. The flag is read only in onBindViewHolder, so rows reflect a
     * change only when they are rebound.
     */
    var showErrors = false

    class OptionViewHolder(val binding: ClassroomItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(
                R.layout.option_typing_layout,
                parent,
                false
            )
        return OptionViewHolder(ClassroomItemBinding.bind(v))
    }

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // get the binding element
        val binding = (holder as OptionViewHolder).binding


        if (showErrors) {

            // the first 2 should not be empty
            if (position < 2) {

                if (options[position].isEmpty()) {
                    binding.error.visibility = View.VISIBLE
                }
            }

        } else {
            binding.error.visibility = View.GONE
        }

        // Each option is parsed as HTML before display, so "&amp;" shows as "&".
        binding.optionEditText.setText(
            Html.fromHtml(
                options[position],
                Html.FROM_HTML_MODE_COMPACT
            )
        )
        // Positions 0 to 8 get the labels a. to i.; any later row falls back to its bare number,
        // so position 9 is labeled "9".
        binding.optionText.text = when (position) {
            0 -> "a."

            1 -> "b."

            2 -> "c."

            3 -> "d."

            4 -> "e."

            5 -> "f."

            6 -> "g."

            7 -> "h."

            8 -> "i."

            else -> position.toString()
        }

        binding.optionEditText.hint = when (position) {
            0 -> "Enter option a"

            1 -> "Enter option b"

            2 -> "Enter option c"

            3 -> "Enter option d"

            4 -> "Enter option e"

            5 -> "Enter option f"

            6 -> "Enter option g"

            7 -> "Enter option h"

            8 -> "Enter option i"

            else -> position.toString()
        }

        binding.optionEditText.addTextChangedListener(OptionTextWatcher(holder, this))

        // on microphone click
        binding.audioImage.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it stays correct
            // if rows have moved since binding.
            speechListener.onSpeechToText(holder.bindingAdapterPosition)
        }


        binding.optionEditText.onFocusChangeListener =
            GenericFocusListener(0, holder, this)
    }


}
