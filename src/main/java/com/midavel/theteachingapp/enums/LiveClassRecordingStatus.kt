/*
 * Four recording status constants, ending in an upload success or failure state.
 */
package com.midavel.theteachingapp.enums

enum class LiveClassRecordingStatus {
    INITIATED, FIRESTORE, UPLOADED_SUCCEED, UPLOADED_FAILED
}
