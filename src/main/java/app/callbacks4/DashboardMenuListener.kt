/*
 * Handles taps on the dashboard popup menu. It returns true for the two items it handles and false
 * for any other id, so those stay unhandled here.
 */
package app.callbacks4

import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.NewLearningDashboard
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.MiscHelperKotlin

/** The learning dashboard's menu (educate_selection_menu without joinClassroom): help and logout. */
class DashboardMenuListener(val fragment: NewLearningDashboard) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        // Acts only while the fragment is attached to an activity, but it returns true even when
        // detached, so the tap counts as handled either way.
        R.id.need_help -> { fragment.activity?.let { fragment.navigateToMisc(BaseMiscDestinations.SUPPORT_WEB_FRAGMENT) }; true }
        R.id.logout -> { fragment.activity?.also { MiscHelperKotlin.clearUserSession(it) }; true }
        else -> false
    }
}
