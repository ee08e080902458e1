/*
 * Separates uploaded tests into the MCQ and subjective kinds.
 */
package com.midavel.theteachingapp.dapp.ui.test.enums

enum class UploadTestType {
    MCQ,
    SUBJECTIVE,
}
