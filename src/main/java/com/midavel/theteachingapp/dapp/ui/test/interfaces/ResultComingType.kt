/*
 * Four constants naming where a result view is reached from; no logic.
 */
package com.midavel.theteachingapp.dapp.ui.test.interfaces

enum class ResultComingType {
    TEST_FRAGMENT, COMPLETED_TEST_DETAILS, MANUAL_TEST_GIVING, TEST_LIST_FRAGMENT
}
