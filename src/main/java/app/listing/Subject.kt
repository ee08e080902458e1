/*
 * As a data class, equality and copy cover id and name only, not displayOrder.
 */
package app.listing

data class Subject(
    var id: String? = null,
    var name: String? = null,
) {
    var displayOrder: Int? = 0
}
