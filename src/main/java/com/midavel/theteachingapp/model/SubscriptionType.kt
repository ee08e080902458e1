/*
 * Four subscription plan constants: monthly, yearly, enterprise yearly and FREE_TRAIL.
 */
package com.midavel.theteachingapp.model

enum class SubscriptionType {
    MONTHLY, YEARLY, ENTERPRISE_YEARLY, FREE_TRAIL
}
