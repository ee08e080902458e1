/*
 * Three study material opening modes: common, live recording and live class notes.
 */
package com.midavel.theteachingapp.enums

enum class StudyMaterialOpeningType {
    COMMON, LIVE_RECORDING, LIVE_CLASS_NOTES
}
