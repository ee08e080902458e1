/*
 * Holds a feature request for Firestore; the all-null defaults give the no-argument constructor
 * Firestore needs to read documents back.
 */
package app.requests

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class FeatureRequest (

    var deviceID: String? = null,
    var appVersion: String? = null,
    var appLanguage: String? = null,
    var countryCode: String? = null,
    var userID: String? = null,
    var feature: String? = null,
    var comment: String? = null,
    var email: String? = null
) {
    /**
     * Left null so Firestore writes the server time.
     */
    @ServerTimestamp
    var registeredDate: Date? = null
    var platform: String? = "Android"
}
