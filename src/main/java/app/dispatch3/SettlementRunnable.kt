/*
 * Makes one blocking request for the order and writes back only when the body and a first
 * transfer's status both exist.
 */
package app.dispatch3

import com.midavel.theteachingapp.viewmodels.PaymentViewModel

/**
 * Asks Razorpay (blocking, so run off the main thread) for a paid order with its transfers and
 * records the first transfer's settlement status on the order.
 */
class SettlementRunnable(private val viewModel: PaymentViewModel, private val orderId: String) : Runnable {
    override fun run() {
        try {
            val order = viewModel.createRazorpayApi().fetchOrder(orderId).execute().body() ?: return
            val status = order.transfers?.items?.firstOrNull()?.settlementStatus ?: return
            viewModel.updateUnknownPayment(orderId, status, order.amountPaid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
