/*
 * Narrows the adapter's language list to the rows whose name contains the typed text, ignoring
 * case. performFiltering builds the list of matches from originalItems. publishResults then
 * replaces the adapter's displayedItems with that list and redraws the whole list.
 */
package app.language

import android.widget.Filter
import java.util.Locale

class LanguageFilter(private val adapter: LanguageAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filteredItems = ArrayList<Language>()

        // A null or empty query brings back every row.
        if (constraint.isNullOrEmpty()) {
            filteredItems.addAll(adapter.originalItems)
        } else {
            val filterPattern = constraint.toString().trim().lowercase(Locale.getDefault())
            for (item in adapter.originalItems) {
                if (item.language.lowercase().contains(filterPattern)) {
                    filteredItems.add(item)
                }
            }
        }

        return FilterResults().apply {
            values = filteredItems
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (results?.values is ArrayList<*>) {
            adapter.displayedItems.clear()
            adapter.displayedItems.addAll(results.values as ArrayList<Language>)
            adapter.notifyDataSetChanged()
        }
    }
}
