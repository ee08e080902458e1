/*
 * Handles the server reply that creates a Stripe PaymentIntent. It reads the client secret,
 * customer, ephemeral key and publishable key from the returned map. These are stored on the
 * fragment, used to initialise PaymentConfiguration, and copied into the PaymentRecord. The order
 * is then saved via pricingViewModel, and an unpaid entry plus the pending-order flag go to
 * preferences. Finally the payment sheet is presented, and five seconds later the status check
 * runs. That helper, getIntentStatus, calls checkPaymentStatus with the intent id and only logs
 * the reported status.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import android.os.Handler
import android.os.Looper
import app.model3.EducatePaymentData
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.google.firebase.functions.HttpsCallableResult

class PaymentIntentCallback(
    private val fragment: PricingFragment,
    private val paymentRecord: PaymentRecord
): (HttpsCallableResult) -> Unit {

    /**
     * Every Stripe record gets "usd", matching EducateCurrency.DOLLAR in the saved payment data.
     */
    private val currency = "usd"

    override fun invoke(result: HttpsCallableResult) {
        // This cast throws if data is a non-map. A null reply skips all work, and the loading view
        // is not touched here.
        val response = result.data as Map<*, *>?
        if (response != null) {
            // Throws if paymentIntent is missing or not a String, before anything is stored.
            val paymentIntent = response["paymentIntent"] as String
            fragment.paymentIntentClientSecret = paymentIntent

            // toString on a missing key yields the text "null", not a null value. An absent
            // customer therefore becomes "null".
            val customer = response["customer"].toString()
            val ephemeralKey = response["ephemeralKey"].toString()
            fragment.customerConfig = PaymentSheet.CustomerConfiguration(customer, ephemeralKey)
            val publishableKey = response["publishableKey"].toString()

            // Skipped when the fragment is detached, but the sheet is still presented below.
            fragment.activity?.let { PaymentConfiguration.init(context = it, publishableKey = publishableKey) }

            paymentRecord.currency = currency
            paymentRecord.isStripePayment = true
            paymentRecord.paymentIntent = response["paymentIntent"] as String
            paymentRecord.ephemeralKey = response["ephemeralKey"].toString()
            paymentRecord.customer = response["customer"].toString()
            paymentRecord.publishableKey = response["publishableKey"].toString()


            // The order is saved remotely before the local pending flag is set.
            fragment.pricingViewModel.saveOrder(paymentRecord)

            val paymentData = EducatePaymentData(
                orderId = paymentRecord.orderId,
                paid = false,
                currency = EducateCurrency.DOLLAR,
                subscriptionType = fragment.selectedSubscriptionType,
                paidAmount = "${paymentRecord.amountToPay}" ,
                teacherID = fragment.mainViewModel.teacher?.id,
                paymentIntent = paymentRecord.paymentIntent,
                isStripe = true,
                stripeCustomerID = paymentRecord.customer
            )
            // Both preference writes are skipped if the fragment is detached.
            fragment.activity?.let {
                SharedPreferenceHelper.savePaymentData(context = it, paymentData)
                // CreateOrderCallback checks this flag before it opens Razorpay checkout.
                SharedPreferenceHelper.setPendingOrder(it,true)
            }
            // Delayed payment methods are disallowed. The billing name and full address are always
            // collected.
            fragment.paymentSheet.presentWithPaymentIntent(
                fragment.paymentIntentClientSecret,
                PaymentSheet.Configuration(
                    merchantDisplayName = "Educate App",
                    customer = fragment.customerConfig,
                    allowsDelayedPaymentMethods = false,
                    billingDetailsCollectionConfiguration = PaymentSheet.BillingDetailsCollectionConfiguration(
                        name = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Always,
                        address = PaymentSheet.BillingDetailsCollectionConfiguration.AddressCollectionMode.Full
                    ),
                )
            )
            // Runs on the main thread after 5000 ms, whether or not the sheet has closed.
            Handler(Looper.getMainLooper()).postDelayed({ fragment.pricingViewModel.getIntentStatus() }, 5000)
        }

    }

}

// Checks the saved order's Stripe intent (checkPaymentStatus, as MainActivity does for a pending order) and logs the status.
private fun com.midavel.theteachingapp.viewmodels.PricingViewModel.getIntentStatus() {
    // Returns early when the stored order has no payment intent yet.
    val intent = fireStoreOrder.value?.paymentIntent ?: return
    // substringBefore strips the secret part, so "pi_123_secret_abc" becomes "pi_123". A string
    // without "_secret" passes through whole. Only success is handled, and it just logs the
    // status.
    com.google.firebase.functions.FirebaseFunctions.getInstance().getHttpsCallable("checkPaymentStatus")
        .call(hashMapOf("paymentIntentId" to intent.substringBefore("_secret")))
        .addOnSuccessListener { r -> timber.log.Timber.d("payment intent status: %s", (r.data as? Map<*, *>)?.get("status")) }
}
