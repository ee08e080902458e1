// Stands in for Stripe's PaymentSheet (billing, not available here): a payment answers Canceled (unpaid) unless a test called PaymentSheet.succeedNextPayment first.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

class PaymentSheet private constructor(private val callback: PaymentSheetResultCallback) {
    constructor(fragment: Fragment, callback: PaymentSheetResultCallback) : this(callback)
    constructor(activity: ComponentActivity, callback: PaymentSheetResultCallback) : this(callback)

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        // The secret and the configuration are ignored and no sheet appears; Stripe shows its
        // sheet and can also answer Failed, which this never does.
        val result = if (succeedNext) PaymentSheetResult.Completed else PaymentSheetResult.Canceled
        succeedNext = false
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    data class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    data class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val allowsDelayedPaymentMethods: Boolean = false,
        val billingDetailsCollectionConfiguration: BillingDetailsCollectionConfiguration = BillingDetailsCollectionConfiguration(),
    )

    data class BillingDetailsCollectionConfiguration(
        val name: CollectionMode = CollectionMode.Automatic,
        val address: AddressCollectionMode = AddressCollectionMode.Automatic,
    ) {
        enum class CollectionMode { Automatic, Never, Always }
        enum class AddressCollectionMode { Automatic, Never, Full }
    }

    companion object {
        private var succeedNext = false

        /** Test hook: the next presented payment completes (one payment only). */
        @JvmStatic
        fun succeedNextPayment() { succeedNext = true }
    }
}
