/*
 * Firestore model tying a linked account id to a teacher or institute.
 */
package com.midavel.theteachingapp.dapp.ui.payments.firestoreModel

import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

data class LinkedAccountFirestore(
    var linkedAccountId: String? = null,
    var teacherId: String? = null,
    var email: String? = null,
    var businessName: String? = null,
) {
    var instituteId: String? = null
    var accountHolderName: String? = null
    /**
     * Left null so Firestore stamps the server time on write.
     */
    @ServerTimestamp
    var createdDate: Date? = null
}
