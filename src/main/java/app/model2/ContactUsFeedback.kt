/*
 * Firestore model whose all-default parameters give Firestore its required no-argument
 * constructor.
 */
package app.model2

import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/** Feedback sent from the contact-us screen (ContactUsFeedback collection). */
data class ContactUsFeedback(
    var feedback: String? = null,
    var userID: String? = null,
    var appUser: AppUser? = null
) {
    /**
     * Left null so Firestore fills in the server's write time.
     */
    @ServerTimestamp
    var timestamp: Date? = null
}
