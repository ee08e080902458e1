/*
 * Builds the filter choices for a list of questions, pairing each label read from string resources
 * through the given Context with the QuestionFilterEnum value it stands for.
 */
package bo

import android.content.Context
import app.test.model.QuestionFilter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum

/** The question filters offered on a result's question list: every filter, correctness included. */
object FilterUtils {
    /**
     * Returns a new ArrayList on every call, in a fixed order with ALL first, so a caller may
     * change its own copy; labels follow the Context's current locale.
     */
    fun getFilterOptions(context: Context) = arrayListOf(
        QuestionFilter(context.getString(R.string.all), QuestionFilterEnum.ALL),
        QuestionFilter(context.getString(R.string.bookmarked), QuestionFilterEnum.BOOKMARKED),
        QuestionFilter(context.getString(R.string.attempted), QuestionFilterEnum.ATTEMPTED),
        QuestionFilter(context.getString(R.string.unattempted), QuestionFilterEnum.UNATTEMPTED),
        QuestionFilter(context.getString(R.string.visited), QuestionFilterEnum.VISITED),
        QuestionFilter(context.getString(R.string.not_visited), QuestionFilterEnum.NOT_VISITED),
        QuestionFilter(context.getString(R.string.correct), QuestionFilterEnum.CORRECTED),
        QuestionFilter(context.getString(R.string.incorrect), QuestionFilterEnum.IN_CORRECT),
    )
}
