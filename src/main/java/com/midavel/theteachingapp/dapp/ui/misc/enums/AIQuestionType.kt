/*
 * Enumerates eight answer formats a generated question can take, from multiple choice to slider.
 */
package com.midavel.theteachingapp.dapp.ui.misc.enums

enum class AIQuestionType{
    MCQ,
    INPUT_TYPE,
    INTEGER,
    MULTI_SELECT,
    TRUE_FALSE,
    SPEAK_TO_TEXT,
    SLIDER,
    DROP_DOWN
}
