/*
 * Mutable holder for a country entry: the code list starts empty, display order at zero and every
 * flag null.
 */
package app.listing

class Country {
    var countryCodes: MutableList<String> = ArrayList()
    var name: String? = null
    var id: String? = null
    var displayOrder: Int? = 0
    var hasClasses: Boolean? = null
    var hasSubjects: Boolean? = null
    var hasBoard: Boolean? = null
    var hasMedium: Boolean? = null
}
