/*
 * All members default to empty bodies; updateViews passes its id to markViewed, and
 * onMaterialViewed passes its list to showViewedBy.
 */
package views

/** Records and shows who viewed a study material. */
interface ViewsUpdater {
    fun markViewed(name: String) {}
    fun showViewedBy(viewedList: List<String>) {}
    fun onItemClicked(docId: String) {}
    fun updateViews(id: String) = markViewed(id)
    fun onMaterialViewed(viewed: List<String>) = showViewedBy(viewed)
}
