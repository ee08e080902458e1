/*
 * Firestore model for one payment. It holds the payer, what was paid for, the classroom, teacher,
 * institute and linked accounts involved, checkout values from the gateway, amounts, status enums
 * and dates. Firestore maps it through its no-argument constructor and public properties, and it
 * stores enum fields by their names.
 */
package com.midavel.theteachingapp.dapp.ui.payments.firestoreModel

import com.midavel.theteachingapp.dapp.ui.payments.enums.PayableType
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.payments.enums.SettlementType
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

import org.json.JSONObject

class PaymentRecord {

    @Exclude
    var userNameKey: String? = null
    var studentId: String? = ""

    var studentName: String? = ""
    var classroomId: String? = ""
    var teacherId: String? = ""
    var instituteId: String? = ""

    /**
     * Starts as an empty list rather than null, so ids can be added without a null check.
     */
    var linkedAccountIds: MutableList<String> = mutableListOf()

    /**
     * These four checkout values start as empty strings until the payment gateway returns them.
     */
    var paymentIntent: String? = ""
    var customer: String? = ""
    var ephemeralKey: String? = ""
    var publishableKey: String? = ""
    var dueDate: Date? = null
    var payedFor: PayableType? = null
    var payedBy: PayableType? = null
    var settlementStatus: SettlementType? = null
    var paymentType: PaymentType? = null
    var paymentStatus: PaymentStatus? = null
    @Exclude
    var title: String? = null
    var currency: String? = ""
    var amountPayed: Float? = null
    var amountToTransferTeacher: Float? = null
    var amountToPay: Float? = null
    var commissionPercent: Float? = null
    private val paymentData = JSONObject()
    var isRazorPayPayment: Boolean = false
    var isStripePayment: Boolean = false
    var orderId: String? = null
    var createOrderResponse: CreateOrderResponse? = null
    private var signature: String? = null
    /**
     * Left null so Firestore fills in the server time when the record is written.
     */
    @ServerTimestamp
    var orderCreatedDate: Date? = null
    var orderPayedDate: Date? = null
    var paymentStatusUpdateDate: Date? = null
    var isRefundCase: Boolean? = null
}
