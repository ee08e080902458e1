/*
 * Names the five ways a test can be built, PDF to question bank.
 */
package com.midavel.theteachingapp.dapp.ui.test.enums

enum class TestMakingType {
    PDF_IMAGE_UPLOADING,
    PDF_IMAGE_EXTRACTION,
    BASIC_TYPING,
    PREP_AI,
    QUESTION_BANK,
}
