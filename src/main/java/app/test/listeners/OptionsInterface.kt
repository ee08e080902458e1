/*
 * Both onOptionSelected and onQuestionUpdated funnel through updateSelectedQuestion into
 * updateQuestion, so overriding updateQuestion receives every change.
 */
package app.test.listeners

import app.test.model.Question

/** Receives a question whose option selection or text changed. */
interface OptionsInterface {
    /**
     * Empty default: without an override, updates go nowhere.
     */
    fun updateQuestion(position: Int, question: Question) {}
    fun updateSelectedQuestion(position: Int, q: Question) = updateQuestion(position, q)
    fun onOptionSelected(position: Int, question: Question) = updateSelectedQuestion(position, question)
    fun onQuestionUpdated(position: Int, question: Question) = updateSelectedQuestion(position, question)
}
