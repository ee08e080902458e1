/*
 * Firestore record of device, country, messaging token, app version and language; the timestamp
 * stays null so the server sets it on write.
 */
package app.model3

import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

data class InitialData(
    var deviceID: String? = null,
    var countryId: String? = null,
    var fcmToken: String? = null,
    var versionCode: Int? = null,
    var versionName: String? = null,
    var appLanguage: String? = null
) {
    @ServerTimestamp
    var timestamp:Date? = null
}
