/*
 * Mutable stream entry whose linked details list can grow in place.
 */
package app.listing

class Stream {
    var name: String? = null
    var id: String? = null
    var hasSubjects: Boolean? = null
    var displayOrder: Int? = 0
    var linkedDetails: MutableList<String> = mutableListOf()
}
