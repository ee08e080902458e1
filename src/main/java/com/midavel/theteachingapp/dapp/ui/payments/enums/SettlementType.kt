/*
 * Where a payment stands in settlement, held on PaymentRecord.settlementStatus.
 */
package com.midavel.theteachingapp.dapp.ui.payments.enums

enum class SettlementType {
    PENDING, ON_HOLD, SETTLED, OFFLINE
}
