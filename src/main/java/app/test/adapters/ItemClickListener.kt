/*
 * Click handler shared by two adapters, where type picks the adapter class to cast to and the
 * listener that gets the clicked row. QUESTION_LIST sends the question's index; any other type is
 * treated as a QuestionFilterAdapter click and passes the filter's type.
 */
package app.test.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {


    object Item {
        const val QUESTION_LIST: Int = 0

    }

    override fun onClick(v: View?) {
        when (type) {
            Item.QUESTION_LIST -> {
                val questionAdapter = adapter as QuestionListAdapter
                val question = questionAdapter.questions[position]
                // questionNumber counts from 1, so question 5 is reported as index 4.
                questionAdapter.bottomSheetListener.onQuestionSelected(question.questionNumber - 1)
            }

            else -> {
                val filterAdapter = adapter as QuestionFilterAdapter
                val filter = filterAdapter.filters[position]
                filterAdapter.filterSelected.onFilterSelected(filter.type)
            }
        }
    }
}
