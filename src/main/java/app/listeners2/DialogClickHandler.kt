/*
 * A dialog button listener that acts according to kind. Kind 0 closes the dialog, flags the post
 * detail view model for a refresh and backs out two screens. Any other kind confirms a classroom
 * through the adapter's listener, then dismisses. target and extra are cast inside each branch, so
 * their types must match the kind.
 */
package app.listeners2

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.adapters2.ClassroomAdapter
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment

class DialogClickHandler(val kind: Int, val target: Any, val extra: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as PostDetailFragment
                val activity = extra as FragmentActivity
                dialog.dismiss()
                // Set before navigating away so the view model records that a refresh is due.
                fragment.mainViewModel.isRefreshing = true
                activity.onBackPressed()
                activity.onBackPressed()
            }
            else -> {
                val adapter = target as ClassroomAdapter
                val classroomId = extra as String
                adapter.listener.onClassroomConfirmed(classroomId)
                dialog.dismiss()
            }
        }
    }
}
