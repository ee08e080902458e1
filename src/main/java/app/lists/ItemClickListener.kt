/*
 * Turns a row click into a call on the adapter it was built for, chosen by type. Type 0 sends an
 * attendance row's active participants to the fragment. Type 1 sends a question's zero-based index
 * to the bottom sheet listener, and type 2 sends a filter's type. Any other type forwards to a
 * list view's item click listener. The position is fixed when the listener is created at bind
 * time.
 */
package app.lists

import android.view.View
import app.test.adapters.QuestionFilterAdapter
import app.test.adapters.QuestionGridAdapter
import listview.ListItemClickDispatcher

class ItemClickListener(val position: Int, val type: Int, val obj: Any) : View.OnClickListener {


    override fun onClick(v: View?) {

        when(type){
            0->{
                val ad = obj as AttendanceAdapter
                val activeParticipantEmail = ad.liveClasses[position].activeParticipant
                ad.fragment.onActiveParticipantsClick(activeParticipantEmail)
            }
            1->{
                val ad = obj as QuestionGridAdapter
                val question = ad.questions[position]
                // Question numbers start at 1, so question 1 is reported as index 0.
                ad.bottomSheetListener.onQuestionSelected(question.questionNumber-1)
            }
            2->{
                val ad = obj as QuestionFilterAdapter
                val filter = ad.filters[position]
                ad.filterSelected.onFilterSelected(filter.type)
            }
            else->{
                val ad = obj as ListItemClickDispatcher
                // Header views shift list positions, so with 2 headers, row 0 is reported at list
                // position 2 with id 0.
                ad.listView.onItemClickListener.onItemClick(
                    ad.listView,
                    v,
                    ad.listView.headerViewsCount + position, position.toLong())
            }
        }
    }

}
