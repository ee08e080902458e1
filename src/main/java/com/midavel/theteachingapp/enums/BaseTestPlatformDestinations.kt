/*
 * Four destination constants, including a DEFAULT fallback value; no logic attached.
 */
package com.midavel.theteachingapp.enums

enum class BaseTestPlatformDestinations{
    TYPE_TEST_MAKING, DRAFTED_TEST, TYPE_UPLOAD_MAKING, DEFAULT
}
