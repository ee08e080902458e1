/*
 * Three sort callbacks with empty bodies, each with an on-prefixed alias that forwards to it.
 */
package listeners

/** Receives the sort order chosen in the study-material filter. */
interface SelectionListener {
    fun sortByName() {}
    fun sortByViews() {}
    fun sortByDate() {}
    fun onSortByName() = sortByName()
    fun onMostViewed() = sortByViews()
    fun onSortByDate() = sortByDate()
}
