/*
 * Star rating record for Firestore, tagged with user, user kind and platform.
 */
package app.config

import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class AndroidRatingFeedback(
    var ratingStars: Float? = null,
    var userID: String? = null,
    var appUser: AppUser? = null
    ) {
    /**
     * Left null so Firestore fills in server time on write.
     */
    @ServerTimestamp
    var timestamp: Date? = null
    var platform: String? = "Android"
}
