/*
 * Lets the user edit a poll's answer options as a list of text fields, one per option, and writes
 * typed text straight back into the matching PollOption. Each bind removes the holder's previous
 * TextWatcher before it adds a new one. When editable is true, tapping a radio button makes that
 * option the only correct one and reports its position through pollOptionUpdate. A row can be
 * deleted while more than two options remain, and setting showErrors, then rebinding, marks empty
 * options as required.
 */
package app.listing.input

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.PollOptionItemBinding
import app.callbacks.PollMakingCallbacks
import app.poll.PollOption
import listeners.SpeechToTextListener
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class PollOptionAdapter(
    private val context: FragmentActivity,
    val options: MutableList<PollOption>,
    val pollOptionUpdate: PollMakingCallbacks,
    var editable: Boolean,
    private val speechToTextInterface: SpeechToTextListener
) : RecyclerView.Adapter<PollOptionAdapter.OptionViewHolder>() {
    /**
     * When true, each bind marks any option whose text is null or empty as required.
     */
    var showErrors: Boolean = false
    val speechToText get() = speechToTextInterface

    class OptionViewHolder(val binding: PollOptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the watcher added by the last bind, so the next bind can remove it before the row
         * shows a different option.
         */
        var textWatcher: TextWatcher? = null
    }

    /**
     * Lookups run in a fixed order, with missingId updated before each one, so the exception names
     * the first absent view; edit_text is only checked here and is not passed to the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.poll_option_item, parent, false)
        // id of the first required child view that could not be found
        var missingId = R.id.delete
        val delete = ViewBindings.findChildViewById<View>(view, R.id.delete) as ImageView?
        if (delete != null) {
            missingId = R.id.edit_text
            if ((ViewBindings.findChildViewById<View>(view, R.id.edit_text) as TextInputEditText?) != null) {
                missingId = R.id.error
                val error = ViewBindings.findChildViewById<View>(view, R.id.error) as TextView?
                if (error != null) {
                    missingId = R.id.option_input_layout
                    val optionInputLayout = ViewBindings.findChildViewById<View>(view, R.id.option_input_layout) as TextInputLayout?
                    if (optionInputLayout != null) {
                        missingId = R.id.radio_button
                        val radioButton = ViewBindings.findChildViewById<View>(view, R.id.radio_button) as MaterialRadioButton?
                        if (radioButton != null) {
                            val binding = PollOptionItemBinding(
                                view as RelativeLayout, delete, error, optionInputLayout, radioButton
                            )
                            return OptionViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        val viewText = option.text
        with(holder.binding) {
            // The old watcher must be removed before setText, or setting this row's new text would
            // run it and overwrite the option it was bound to.
            holder.textWatcher?.let { optionInputLayout.editText?.removeTextChangedListener(it) }
            holder.textWatcher = null
            // If the option text is null, the field is cleared.
            optionInputLayout.editText?.setText(viewText ?: "")
            // By the time the icon is tapped, the new watcher is attached, so the cleared text
            // reaches it; focusedPosition then records this row's current adapter position.
            optionInputLayout.setEndIconOnClickListener {
                optionInputLayout.editText?.setText("")
                optionInputLayout.setError(null)
                focusedPosition = holder.bindingAdapterPosition
            }
            if (editable) {
                radioButton.visibility = View.VISIBLE
                radioButton.isChecked = option.isCorrect
                // A tap clears isCorrect on every option, sets it on this one, reports the row's
                // current position, and then rebinds all rows so the other radio buttons uncheck.
                radioButton.setOnClickListener {
                    options.forEach { it.isCorrect = false }
                    option.isCorrect = true
                    pollOptionUpdate.setCorrectPosition(holder.bindingAdapterPosition)
                    notifyDataSetChanged()
                }
            } else radioButton.visibility = View.GONE


            // Delete shows only when there are more than two options: with three, every row offers
            // it, and after one is removed the rebind hides it.
            deleteIcon.visibility = if (options.size > 2) View.VISIBLE else View.GONE
            var hintText = context.getString(R.string.option)
            // The hint adds the 1-based number after two spaces, so position 0 reads as the option
            // label followed by "  1".
            hintText += "  ${position + 1}"
            optionInputLayout.hint = hintText
            // This block only adds the required error, and it treats null and empty text alike as
            // missing.
            if (showErrors) {
                option.text.let {
                    if (it.isNullOrEmpty()) {
                        optionInputLayout.setError(context.getString(R.string.this_field_is_required))

                    }
                }
            }

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each change is copied into option.text, and the required error follows the text:
                // empty text sets it and any other text clears it. The s != viewText test compares
                // the field's CharSequence with the bound String through equals.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != viewText)
                        if (s != null) {
                            option.text =s.toString()
                            if (s.isEmpty())
                                optionInputLayout.setError(context.getString(R.string.this_field_is_required))
                            else optionInputLayout.setError(null)
                        }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }
            holder.textWatcher = watcher
            optionInputLayout.editText?.addTextChangedListener(watcher)
            // Removes the first element equal to option, then rebinds all rows so their numbers,
            // hints and delete visibility are worked out again.
            deleteIcon.setOnClickListener {
                pollOptionUpdate.let {
                    options.remove(option)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Holds the row whose clear icon was tapped last, or -1 until one is tapped; this adapter only
     * writes it.
     */
    var focusedPosition = -1

    override fun getItemCount(): Int {
        return options.size
    }
}
