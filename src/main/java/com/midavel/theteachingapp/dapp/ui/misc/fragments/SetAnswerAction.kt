/*
 * Stores a typed answer on one question. hasAnswer turns true only for a non-empty answer, so
 * clearing the text sets it back to false.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import app.model2.QuizQuestion
import androidx.compose.runtime.MutableState

class SetAnswerAction(private val question: QuizQuestion, private val hasAnswer: MutableState<Boolean>) :
    (String) -> Unit {

    override fun invoke(answer: String) {
        question.userAnswer = answer
        hasAnswer.value = answer.isNotEmpty()
    }
}
