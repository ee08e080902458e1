/*
 * Enumerates five feature areas, from finding teachers to selling courses.
 */
package com.midavel.theteachingapp.dapp.ui.common.enum_

enum class GenericIntroType {
    FIND_TEACHER,
    FIND_STUDENT,
    FEE_MANAGEMENT,
    LIVE_CLASS,
    SELL_COURSES
}
