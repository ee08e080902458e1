/*
 * Mutable row pairing an optional integer icon with a title and value.
 */
package app.report

data class StudentDetailItem(
    var icon: Int? = null,
    var value: String? = null,
    var title: String? = null
)
