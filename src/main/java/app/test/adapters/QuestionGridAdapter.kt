/*
 * Shows one grid cell per question, labelled with its question number, using test_bottom_grid_item
 * bound through QuestionCardBinding. Each bind sets the number view's margins and gives it a click
 * listener built from the position, 1 and this adapter.
 */
package app.test.adapters

import android.widget.TextView
import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lists.ItemClickListener
import app.test.listeners.BottomSheetListener
import app.test.model.Question
import com.midavel.learningapp.R
import app.binding.QuestionCardBinding

class QuestionGridAdapter(
    activity: FragmentActivity?,
    val questions: List<Question>,
    val bottomSheetListener: BottomSheetListener
) :
    RecyclerView.Adapter<QuestionGridAdapter.GridViewHolder?>() {
    /**
     * The activity may be null here, but inflation in onCreateViewHolder needs a usable context.
     */
    val context: Context? = activity


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.test_bottom_grid_item, parent, false)

        val binding = QuestionCardBinding.bind(view)
        return GridViewHolder(binding)
    }

    /**
     * Runs for every recycled holder, so the label, margins and click listener are set again on
     * each bind rather than once per view.
     */
    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val binding = holder.binding

        (binding.cardView as TextView).setText(questions[position].questionNumber.toString())
        val number = binding.questionNumberText

        val layoutParams = (number as View).layoutParams as? ViewGroup.MarginLayoutParams
        // These margins are raw pixels, not dp: 40 px on the left and 40 px at the bottom, so
        // their visual size changes with screen density.
        layoutParams?.setMargins(40, 0, 0, 40) // left, top, right, bottom
        (number as View).layoutParams = layoutParams


        (number as View).setOnClickListener(
            ItemClickListener(
                position,
                1,
                this
            )
        )
    }


    override fun getItemCount(): Int {
        return questions.size
    }

    class GridViewHolder(val binding: QuestionCardBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
