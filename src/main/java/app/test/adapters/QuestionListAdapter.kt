/*
 * Binds each Question to a hand-built GifSoundBinding. The question number goes into the nested
 * card binding, and the question HTML goes into the text view. Clicks go through the private
 * ItemClickListener to showInformationBottomSheet, which only forwards to the listener, so the
 * call carries no row information.
 */
package app.test.adapters

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.GifSoundBinding
import app.binding.QuestionCardBinding
import app.test.listeners.BottomSheetListener
import app.test.model.Question
import com.midavel.learningapp.R

/*
Lists the questions by number and text; tapping an item asks the bottomSheetListener to show its bottom sheet.
*/
class QuestionListAdapter(activity: FragmentActivity,
val questions: List<Question>, val bottomSheetListener: BottomSheetListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = activity
    class QuestionViewHolder(val binding: GifSoundBinding) : RecyclerView.ViewHolder(binding.root
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * onCreateViewHolder either returns a QuestionViewHolder or throws, so this cast holds.
         */
        val viewHolder = holder as QuestionViewHolder
        val currentItem = questions[position]
        ((viewHolder.binding.soundLayout as QuestionCardBinding).cardView as TextView).text = currentItem.questionNumber.toString()
        (viewHolder.binding.soundIcon as TextView).text =
            Html.fromHtml(questions[position].question)
        viewHolder.binding.gifView.setOnClickListener(ItemClickListener(this, position))
    }

    // Opens the bottom sheet when a question item is tapped
    private class ItemClickListener(private val adapter: QuestionListAdapter, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            adapter.showInformationBottomSheet()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.test_bottom_list_item, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.number_view
        val numberView: View? = ViewBindings.findChildViewById<View>(view, R.id.number_view)
        if (numberView != null) {
            val numberBinding = QuestionCardBinding.bind(numberView)
            val rootLayout = view as LinearLayout
            val questionText = ViewBindings.findChildViewById<View>(view, R.id.question_text) as TextView?
            if (questionText != null) {
                return QuestionViewHolder(GifSoundBinding(rootLayout, numberBinding, rootLayout, questionText))
            }
            // This is set only after question_text fails to resolve, so a missing number_view
            // keeps its own id in the message and a missing question text is reported as
            // question_text.
            missingId = R.id.question_text
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return questions.size
    }
    /**
     * It is kept private; ItemClickListener can still call it because it is nested in this
     * adapter.
     */
    private fun showInformationBottomSheet() {
        bottomSheetListener.showBottomSheet()
    }
}
