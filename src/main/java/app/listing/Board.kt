/*
 * Mutable holder for one board entry; display order starts at zero, other fields null.
 */
package app.listing

class Board {

    var name: String? = null
    var id: String? = null
    var hasSubjects: Boolean? = null
    var hasMedium: Boolean? = null
    var displayOrder: Int? = 0
    var linkedDetails: List<String> = ArrayList()

}
