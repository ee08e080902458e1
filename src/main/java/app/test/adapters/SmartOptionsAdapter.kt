/*
 * Lists a question's options as cards that render each option string as HTML in a WebView beside a
 * lowercase label. In result mode (type "result") the outlines show the correct answer and a wrong
 * pick. Otherwise they show the current pick, and an OptionTouchListener on the WebView lets short
 * taps change it. Selection lives in the shared Question, so bind and the touch listener read and
 * write question.selected directly.
 */
package app.test.adapters

import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.GifSoundBinding
import app.test.listeners.OptionsInterface
import app.test.model.Question
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView

class SmartOptionsAdapter(
    val context: Context,
    val optionsList: List<String>,
    val optionsInterface: OptionsInterface,
    val type: String?,
    val question: Question,
    val questionNumber: Int

    ) : RecyclerView.Adapter<SmartOptionsAdapter.SmartOptionViewHolder>() {

    class SmartOptionViewHolder(val binding: GifSoundBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SmartOptionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.smart_test_options_layout, parent, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.card_view
        val cardView = ViewBindings.findChildViewById<View>(view, R.id.card_view) as MaterialCardView?
        if (cardView != null) {
            missingId = R.id.option_text
            val optionText = ViewBindings.findChildViewById<View>(view, R.id.option_text) as TextView?
            if (optionText != null) {
                missingId = R.id.option_web_view
                val optionWebView = ViewBindings.findChildViewById<View>(view, R.id.option_web_view) as WebView?
                if (optionWebView != null) {
                    // onBindViewHolder casts gifView to TextView, soundLayout to MaterialCardView
                    // and soundIcon to WebView, so the views passed here must fill those fields.
                    val binding = GifSoundBinding(view as RelativeLayout, optionText, cardView, optionWebView, 4)
                    return SmartOptionViewHolder(binding)
                }
            }
        }
        /**
         * Reports whichever id was looked up last, e.g. option_web_view when the card and the text
         * were both found.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: SmartOptionViewHolder,
        position: Int
    ) {

        // Any type other than exactly "result", null included, takes the selection branch.
        if (type == "result") {
            // Example: with answer index 1 and selected 3, card 1 turns dark_green, card 3 Red and
            // the others white.
            if (question.getAnswerIndex(question.answer) == position) {
                (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.dark_green))
            } else if (question.selected != null && question.selected == position) {// Option chosen by the user
                if (question.selected != null && question.selected == question.getAnswerIndex(question.answer)) {
                    (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
                } else {
                    (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.Red))
                }
            } else {
                (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
            }

        } else {
            // The stroke is set on every bind because holders are reused. The touch listener below
            // is attached only in this branch, so result cards cannot change the pick.
            if (question.selected != null && question.selected == position) {
                (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.colorPrimary))

            } else {
                (holder.binding.soundLayout as MaterialCardView).setStrokeColor(context.getColor(R.color.white))
            }


            (holder.binding.soundIcon as WebView).setOnTouchListener(OptionTouchListener(this, holder))

        }


        (holder.binding.soundIcon as WebView).getSettings().setJavaScriptEnabled(true);  // Enable JavaScript

        (holder.binding.soundIcon as WebView).getSettings()
            .setDomStorageEnabled(true)
        (holder.binding.soundIcon as WebView).loadDataWithBaseURL(null, optionsList[position], "text/html", "UTF-8", null)


        (holder.binding.gifView as TextView).text = when (position) {
            // Positions 0 to 8 get "a." to "i."; from 9 on the label is the bare number, e.g. 9
            // gives "9".
            0 -> {
                "a."
            }

            1 -> {
                "b."
            }

            2 -> {
                "c."
            }

            3 -> {
                "d."
            }

            4 -> {
                "e."
            }

            5 -> {
                "f."
            }

            6 -> {
                "g."
            }

            7 -> {
                "h."
            }

            8 -> {
                "i."
            }

            else -> {
                "" + position
            }
        }





    }

    override fun getItemCount(): Int {
        // One card per option string, so optionsList indexes must line up with the positions used
        // for selected and the answer index.
        return optionsList.size
    }



}
