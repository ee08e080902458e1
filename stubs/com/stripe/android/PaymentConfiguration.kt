// Stands in for Stripe's PaymentConfiguration (billing, not available here): keeps the publishable key.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) { instance = PaymentConfiguration(publishableKey) }

        @JvmStatic
        fun getInstance(context: Context) = instance ?: error("PaymentConfiguration was not initialized")
    }
}
