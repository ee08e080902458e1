// Stands in for Razorpay Checkout's ExternalWalletListener (billing, not available here).
package com.razorpay

interface ExternalWalletListener {
    fun onExternalWalletSelected(walletName: String?, paymentData: PaymentData)
}
