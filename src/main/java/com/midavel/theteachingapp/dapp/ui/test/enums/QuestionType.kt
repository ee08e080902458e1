/*
 * Names the three question formats: MCQ, integer and true/false answers.
 */
package com.midavel.theteachingapp.dapp.ui.test.enums

enum class QuestionType {
    MCQ,
    INTEGER,
    TRUE_FALSE,
}
