// Stands in for Razorpay Checkout's PaymentResultWithDataListener (billing, not available here).
package com.razorpay

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String, paymentData: PaymentData)
    fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData)
}
