/*
 * Billing schedule of a payment: one-off, monthly, or free.
 */
package com.midavel.theteachingapp.dapp.ui.payments.enums

enum class PaymentType {
    ONE_TIME, MONTHLY, FREE
}
