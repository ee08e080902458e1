/*
 * Only onFilterSelected is required; the dismissal, filtered-list and title callbacks have empty
 * bodies, so implementers may ignore them.
 */
package listeners

import app.test.model.Question
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum

/** Receives the question filter chosen in a filter list. */
interface FilterSelectionListener {
    fun onFilterSelected(filter: QuestionFilterEnum)
    fun onSheetDismissed() {}
    fun onQuestionsFiltered(filterType: Int, filteredQuestions: List<Question>) {}
    fun onTitleChanged(displayTitle: (String) -> Unit) {}
}
