// Stands in for Razorpay Checkout (billing, not available here): every payment answers unpaid (onPaymentError) unless a test called Checkout.succeedNextPayment first.
package com.razorpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Checkout {
    private var keyId: String? = null

    fun setKeyID(key: String?) { keyId = key }

    /**
     * The image is ignored here; Razorpay shows it as the logo on its checkout screen.
     */
    fun setImage(resId: Int) {}

    /** Reports the result to [activity] (the PaymentResultWithDataListener), as the checkout screen would. */
    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as? PaymentResultWithDataListener ?: return
        val paymentId = nextPaymentId
        nextPaymentId = null
        val data = PaymentData().set(paymentId, options.optString("order_id").ifEmpty { null }, nextSignature)
        Handler(Looper.getMainLooper()).post {
            if (paymentId != null) listener.onPaymentSuccess(paymentId, data)
            else listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user", data)
        }
    }

    companion object {
        const val PAYMENT_CANCELED = 0
        const val NETWORK_ERROR = 2
        private var nextPaymentId: String? = null
        private var nextSignature: String? = null

        @JvmStatic
        fun preload(context: Context) {}

        /** Test hook: the next open() reports a successful payment with these ids (one payment only). */
        @JvmStatic
        fun succeedNextPayment(paymentId: String, signature: String?) {
            nextPaymentId = paymentId
            nextSignature = signature
        }
    }
}
