package com.midavel.theteachingapp.dapp.ui.payments.firestoreModel

/** The order the Razorpay orders API returns; kept on the payment record. */
data class CreateOrderResponse(
    var id: String? = null, var amount: Int? = null, var currency: String? = null,
    var receipt: String? = null, var status: String? = null
)
