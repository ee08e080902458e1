/*
 * Intro class rating with optional free text, saved to Firestore with server timestamp and
 * platform fields.
 */
package app.config

import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class IntroClassFeedback(
    var ratingStars: Float? = null,
    var userID: String? = null,
    var appUser: AppUser? = null,
    var feedbackText: String? = null
) {
    @ServerTimestamp
    var timestamp: Date? = null
    var platform: String? = "Android"
}
