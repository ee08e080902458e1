/*
 * For kind 0 with a ClassroomSettingFragment target, turns a touch on a view into a prompt that
 * the fee is not set. The prompt's positive button hands the fragment to DialogClickListener kind
 * 0, which leads to the fee or payment screens. Other kinds ignore touches.
 */
package app.dialogs

import android.view.MotionEvent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment

/**
 * Touch listener shared by several screens; [kind] selects the behavior applied to [target].
 */
class DispatchTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as ClassroomSettingFragment
                val title = fragment.getString(R.string.fee_not_set)
                val msg = fragment.getString(R.string.fee_not_set_msg)
                val activity = fragment.activity
                // Without an attached activity no dialog is built, but the return value is still
                // computed.
                if (activity != null) {
                    MaterialAlertDialogBuilder(activity).setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(fragment.getString(R.string.go_to_fee), DialogClickListener(fragment, 0))
                        .setNegativeButton(activity.getString(R.string.cancel), DismissOnClickListener(0))
                        .show()
                }
                // Only ACTION_MOVE is consumed; down and up return false, so the view keeps its
                // own handling.
                event.actionMasked == MotionEvent.ACTION_MOVE
            }
            else -> false
        }
    }
}
