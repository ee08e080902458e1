// Stands in for Razorpay Checkout's PaymentData (billing, not available here): ids of a payment.
package com.razorpay

class PaymentData {
    private var id: String? = null
    private var order: String? = null
    private var sig: String? = null

    fun getPaymentId() = id
    fun getOrderId() = order
    fun getSignature() = sig

    internal fun set(paymentId: String?, orderId: String?, signature: String?) = apply { id = paymentId; order = orderId; sig = signature }
}
