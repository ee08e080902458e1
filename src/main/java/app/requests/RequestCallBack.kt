/*
 * Records a user's call-back request for Firestore, adding a phone number, an email and an AppUser
 * value to the shared device fields.
 */
package app.requests

import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class RequestCallBack (

    var deviceID: String? = null,
    var appVersion: String? = null,
    var countryCode: String? = null,
    var appLanguage: String? = null,
    var userID: String? = null,
    var userPhone: String? = null,
    var userEmail: String? = null,
    var appUser: AppUser? = null,
) {
    @ServerTimestamp
    var registeredDate: Date? = null
    /**
     * Every new instance starts tagged "Android".
     */
    var platform: String? = "Android"
}
