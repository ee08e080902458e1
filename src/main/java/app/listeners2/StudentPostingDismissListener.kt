/*
 * When the attached dialog is dismissed for any reason, the host activity takes a back step.
 * Nothing happens if the fragment is detached.
 */
package app.listeners2

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment

class StudentPostingDismissListener(fragment: StudentPostingFragment) : DialogInterface.OnDismissListener {
    val fragment: Fragment = fragment

    override fun onDismiss(dialog: DialogInterface?) {
        fragment.activity?.onBackPressed()
    }
}
