/*
 * Handles the draft popup menu: delete removes the saved draft from shared preferences and from
 * the adapter's list and returns true, while any other item returns false and is left unhandled.
 */
package app.test.adapters

import android.view.MenuItem
import android.widget.PopupMenu
import app.config.LocalTestSaved
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper

class DraftMenuItemClickListener(private val adapter: DraftTestAdapter,
    private val item: LocalTestSaved,
                                 private val position: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.delete -> {
                val timestamp = item.timestamp
                SharedPreferenceHelper.removeLocalTest(adapter.context, timestamp, adapter.mainViewModel.getCurrentClassroomId())
                // The row is looked up by equality in the current list rather than by the bound
                // position, which can be out of date after earlier removals; an index of -1 leaves
                // the list unchanged.
                val index = adapter.drafts.indexOf(item)
                if (index >= 0) {
                    adapter.drafts.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                true
            }

            else -> {
                false
            }
        }
    }
}
