/*
 * Opens a popup menu anchored to the row's progressLayout when that view is clicked, and sends
 * menu choices for this draft to DraftMenuItemClickListener.
 */
package app.test.adapters

import android.view.View
import android.widget.PopupMenu
import app.config.LocalTestSaved
import com.midavel.learningapp.R

class DraftMenuClickListener(private val adapter: DraftTestAdapter,
                             private val holder: DraftTestAdapter.DraftTestViewHolder,
    private val item: LocalTestSaved,
                             private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The anchor comes from the bound holder, not from the clicked view argument.
        val popupMenu = PopupMenu(adapter.context, holder.binding.progressLayout)
        popupMenu.inflate(R.menu.study_material_menu)
        popupMenu.setOnMenuItemClickListener(DraftMenuItemClickListener(adapter, item , position))
        popupMenu.show()
    }
}
