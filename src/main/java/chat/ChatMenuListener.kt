/*
 * Handles the chat popup menu. Only the report item is recognized: it asks for confirmation,
 * naming the chat from the pricing plan, and its OK button is wired to ChatDialogClickListener
 * with kind 0.
 */
package chat

import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ChatMenuListener(private val fragment: ChattingFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var isConsumed = false

        when (item.itemId) {
            R.id.report_icon -> {
                // If the fragment is detached, no dialog appears, but the click is still reported
                // as consumed.
                fragment.activity?.let {
                    MaterialAlertDialogBuilder(it)
                        .setTitle(fragment.getString(R.string.report_block))
                        .setMessage("${fragment.getString(R.string.are_sure_to_report_block)} ${fragment.mainViewModel.pricingPlan?.chatName}")
                        .setPositiveButton(
                            it.getString(R.string.ok),
                            ChatDialogClickListener(fragment, 0)
                        )
                        .show()
                }
                isConsumed = true
            }
        }

        // Returning false for other items leaves them to any other menu handling.
        return isConsumed
    }
}
