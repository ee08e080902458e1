/*
 * Holds optional device, app version, country and language values; every field defaults to null.
 */
package app.helpers

data class BasicDetails(
    val deviceID: String? = null,
    val appVersion: String? = null,
    val countryCode: String? = null,
    val appLanguage: String? = null
)
