/*
 * Saves an answer into the quiz question on the pager's current page. On the last page it calls
 * onAllAnswered; on any earlier page it hides the previous control and shows the next one.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import app.model2.QuizQuestion
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class AnswerPagerHandler(
    private val questions: List<QuizQuestion>,
    private val onAllAnswered: () -> Unit,
    private val pagerState: PagerState,
    private val showPrevious: MutableState<Boolean>,
    private val showNext: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(answer: String) {
        // pagerState.currentPage must be a valid index into questions.
        questions[pagerState.currentPage].userAnswer = answer
        // With five questions, only page 4 counts as the last page. Pages 0 to 3 just flip the two
        // navigation flags.
        if (pagerState.currentPage == questions.size - 1) {
            onAllAnswered.invoke()
        } else {
            showPrevious.value = false
            showNext.value = true
        }
    }
}
