/*
 * Declares two currency constants, INR and DOLLAR, with no extra data.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.enums

enum class EducateCurrency {
    INR, DOLLAR
}
