/*
 * Three constants naming manual test entry modes: making, giving and result viewing.
 */
package com.midavel.theteachingapp.dapp.ui.test.interfaces

enum class ManualTestComingTypes {
    COMING_FOR_MAKING, COMING_FOR_GIVING, COMING_FOR_RESULT_VIEWING
}
