/*
 * Lifecycle states a payment can be in, held on PaymentRecord.paymentStatus.
 */
package com.midavel.theteachingapp.dapp.ui.payments.enums

enum class PaymentStatus {
    SUCCESS, FAILED, UNKNOWN, TO_BE_PAY, CREATED
}
