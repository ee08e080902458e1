/*
 * Mutable holder for a plan entry: lists start empty, display order at zero and budget type
 * MONTHLY, while fees and every flag stay null until set.
 */
package app.listing

class Plan {
    var benifits :List<ListingItem> = arrayListOf()
    var linkedDetails: List<String> = ArrayList()
    var id: String? = null
    var name: String? = null
    var teachingID: String? = null
    var displayOrder: Int? = 0
    var fees: Float? = null
    var hasSubjects: Boolean? = null
    var hasBoard: Boolean? = null
    var hasAllSubjects: Boolean? = null
    var hasMedium: Boolean? = null
    var ids: List<String> = ArrayList()

    var budgetType: String? = "MONTHLY"
}
