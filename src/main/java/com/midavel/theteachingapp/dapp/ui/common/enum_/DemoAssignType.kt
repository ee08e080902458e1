/*
 * Enumerates four content kinds: tests, assignments, polls and study material.
 */
package com.midavel.theteachingapp.dapp.ui.common.enum_

enum class DemoAssignType {
    TEST,
    ASSIGNMENT,
    POLLS,
    STUDY_MATERIAL
}
