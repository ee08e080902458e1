/*
 * Carries a user-reported issue to Firestore in the feature request's shape, minus its comment
 * field.
 */
package app.requests

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class RaiseIssue (

    var deviceID: String? = null,
    var appVersion: String? = null,
    var appLanguage: String? = null,
    var countryCode: String? = null,
    var userID: String? = null,
    var issue: String? = null,
    var email: String? = null
) {
    /**
     * Declared in the body, so it is excluded from equals and copy.
     */
    @ServerTimestamp
    var registeredDate: Date? = null
    var platform: String? = "Android"
}
