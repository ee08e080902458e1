/*
 * Pricing feedback record with a no-argument constructor and mutable fields, so Firestore can map
 * it.
 */
package app.model

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class PricingFeedback(
    var comment:String?=null,
    var userID:String?=null,
    var reason:String?=null,
    ) {
    /**
     * Left null so Firestore fills in the server write time.
     */
    @ServerTimestamp
    var timestamp: Date? = null
    var platform: String? = "Android"

    constructor() : this(null, null, null)
}
