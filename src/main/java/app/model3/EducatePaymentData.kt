/*
 * Records one payment or subscription with its order, amount, currency, teacher, start date and
 * Stripe details.
 */
package app.model3

import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.model.SubscriptionType

import java.util.Date

/**
 * Every parameter has a default, so an empty instance can be made and filled later; the paid
 * amount is kept as text.
 */
data class EducatePaymentData (
    var orderId: String? = null,
    var paid: Boolean? = null,
    var currency: EducateCurrency? = null,
    var subscriptionType: SubscriptionType? = null,
    var paidAmount: String? = null,
    var teacherID: String? = null,
    var subscriptionStartDate: Date? = null,
    var paymentIntent: String? = null,
    var isStripe: Boolean = false,
    var stripeCustomerID: String? = null,
    var newFeeDashboardPayment: Boolean? = null
)
