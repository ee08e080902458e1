/*
 * Toggles a question's bookmark when its bookmark button is clicked, recolors the button, and
 * writes the flipped flag back through the ManualTestMaking fragment's view models. In
 * result-viewing mode a click only makes the button unclickable. QuestionPagerAdapter creates one
 * instance per page bind, capturing that page's position.
 */
package app.test.adapters

import androidx.core.content.ContextCompat
import android.view.View
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes

class BookmarkClickListener(
    val owner: QuestionPagerAdapter,
    val holder: QuestionPagerAdapter.QuestionViewHolder,
    val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (owner.comingType == ManualTestComingTypes.COMING_FOR_RESULT_VIEWING) {
           holder.binding.closeButton.isClickable = false
        } else {

            // The color is chosen from the flag before it is flipped. A bookmarked question
            // therefore turns gray as it is unbookmarked, and an unbookmarked one turns red.
            if (owner.questions[position].bookmarked) {
                holder.binding.closeButton.setColorFilter(
                    ContextCompat.getColor(
                        owner.context,
                        R.color.gray
                    )
                )
            } else {
                holder.binding.closeButton.setColorFilter(
                    ContextCompat.getColor(
                        owner.context,
                        R.color.Red
                    )
                )
            }

            // toggle bookmark status of question
            owner.manualTestMaking.testMakingViewModel.questions[position].bookmarked =
                !owner.manualTestMaking.testMakingViewModel.questions[position].bookmarked

            owner.manualTestMaking.mainViewModel.questions = (
                owner.manualTestMaking.testMakingViewModel.questions
            )
        }
    }
}
