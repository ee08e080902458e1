/*
 * Shows FAQ entries as cards inflated from pricing_faq_item. onCreateViewHolder verifies the arrow
 * image, answer and question views and stores them in an EmailLoginBinding kept by FaqHolder.
 * onBindViewHolder writes the question and answer, resets the arrow and gives the entry and its
 * holder to a click listener on the card, which decides what a tap does.
 */
package app.model4

import app.model.FaqEntry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.ActionClickListener2
import app.binding.EmailLoginBinding
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.google.android.material.card.MaterialCardView

class FaqAdapter(private val context: Context, private val faqs: List<FaqEntry?>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    override fun getItemCount(): Int {
        return faqs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.pricing_faq_item, parent, false)
        // missingId is set before each lookup, so the thrown message names the first missing view,
        // e.g. R.id.faq_answer when only the arrow was found.
        var missingId = R.id.arrow_image
        val arrowImage = ViewBindings.findChildViewById<View>(itemView, R.id.arrow_image) as ImageView?
        if (arrowImage != null) {
            missingId = R.id.faq_answer
            val answer = ViewBindings.findChildViewById<View>(itemView, R.id.faq_answer) as TextView?
            if (answer != null) {
                missingId = R.id.faq_question
                val question = ViewBindings.findChildViewById<View>(itemView, R.id.faq_question) as TextView?
                if (question != null) {
                    // The inflated root must itself be a MaterialCardView; it is passed twice, as
                    // the binding root and as the card whose click is wired in onBindViewHolder.
                    val card = itemView as MaterialCardView
                    val b = EmailLoginBinding(card, arrowImage, answer, question, card)
                    return FaqHolder(b)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as FaqHolder
        // A null entry throws NullPointerException here rather than producing an empty row.
        val faq = faqs[position]!!
        (holder2.binding.answerText as TextView).text = faq.answer
        (holder2.binding.questionText as TextView).text = faq.question
        (holder2.binding.arrowImage as ImageView).setImageResource(R.drawable.icon_up)
        (holder2.binding.card as MaterialCardView).setOnClickListener(ActionClickListener2(7, faq, holder2))
    }

    class FaqHolder(binding: EmailLoginBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: EmailLoginBinding

        init {
            this.binding = binding
        }
    }
}
