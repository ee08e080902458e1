/*
 * Maps popup menu choices on the education selection screen to the support page, a session logout
 * or the join-classroom screen. Each recognised item reports the click as handled, and any other
 * item returns false so other handling can take it.
 */
package app.navigation

import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.EducateSelectionFragment
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.MiscHelperKotlin

class EducateSelectionMenuListener(val fragment: EducateSelectionFragment) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.need_help -> {
                // Help and logout return true even when the fragment is detached and nothing runs;
                // join does not check for an activity before navigating.
                fragment.activity?.let {
                    fragment.navigateToMisc(BaseMiscDestinations.SUPPORT_WEB_FRAGMENT)
                }
                true
            }

            R.id.logout -> {
                fragment.activity?.also {
                    MiscHelperKotlin.clearUserSession(it)
                }
                true
            }

            R.id.joinClassroom -> {
                fragment.mainViewModel.isTestSubmitted = true
                fragment.navigateToMisc(BaseMiscDestinations.JOIN_CLASS)
                true
            }

            else -> false
        }
    }

}
