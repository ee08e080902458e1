/*
 * Kinds of party that can pay, or be paid for, in a payment.
 */
package com.midavel.theteachingapp.dapp.ui.payments.enums

enum class PayableType {
    STUDENT, TEACHER, INSTITUTE, EDUCATE
}
