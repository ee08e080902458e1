/*
 * Plain holder for a resolved location: address parts, coordinates and country code.
 */
package app.config

data class AddressModel (
    var address: String,
    var city: String,
    var state: String,
    var country: String,
    var postalCode: String,
    var knownName: String,
    var latitude: Double,
    var longitude: Double,
    var countryCode: String

    )
