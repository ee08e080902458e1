/*
 * Tells whether a test image belongs to a question or its solution.
 */
package com.midavel.theteachingapp.dapp.ui.test.enums

enum class TestImageType {
    SOLUTION,
    QUESTION,
}
