/*
 * Dismisses the dialog and then acts on target according to kind: kinds 0 and 2 call
 * onBackPressed, kind 1 opens payment from HomeFragment, and kind 3 submits a ManualTestMaking
 * test; any other kind does nothing.
 */
package app.listeners

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.midavel.theteachingapp.WhiteBoardActivity
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking

/** Runs the dialog button action selected by [kind] against [target]. */
class DialogActionListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, w: Int) {
        when (kind) {
            0 -> { val activity = target as WhiteBoardActivity; di.dismiss(); activity.onBackPressed() }
            1 -> { val fragment = target as HomeFragment; di.dismiss(); fragment.openPayment() }
            2 -> { val activity = target as FragmentActivity; di.dismiss(); activity.onBackPressed() }
            // Only this kind submits the test before dismissing the dialog.
            3 -> { val making = target as ManualTestMaking; making.submitTest(); di.dismiss() }
        }
    }
}
