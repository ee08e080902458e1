/*
 * Names the filter choices for a question list, from bookmarked to incorrect.
 */
package com.midavel.theteachingapp.dapp.ui.test.enums

enum class QuestionFilterEnum {
    ALL,
    BOOKMARKED,
    ATTEMPTED,
    UNATTEMPTED,
    VISITED,
    NOT_VISITED,
    CORRECTED,
    IN_CORRECT,
}
