package com.midavel.theteachingapp.dapp.ui.misc.fragments

import app.model2.QuizQuestion
import o1.o0_2
import o1.q0_2

class AnswerPagerHandler(
    private val questions: List<QuizQuestion>,
    private val onAllAnswered: () -> Unit,
    private val pagerState: o0_2,
    private val showPrevious: q0_2<Boolean>,
    private val showNext: q0_2<Boolean>
) : (String) -> Unit {

    override fun invoke(answer: String) {
        // pagerState.a() must be a valid index into questions.
        questions[pagerState.a()].userAnswer = answer
        // The last page completes the quiz; earlier pages hide previous and show next.
        if (pagerState.a() == questions.size - 1) {
            onAllAnswered.invoke()
        } else {
            showPrevious.value = false
            showNext.value = true
        }
    }
}
