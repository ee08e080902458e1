/*
 * Handles a dialog button press in one of two modes. Type 0 closes the dialog, disables an
 * ExitToggle, then forwards a back press to a StudentWaitingScreen's activity. Any other type
 * reports the pressed choice index to a TrackSelectionFragment.
 */
package app.listeners2

import android.content.DialogInterface
import app.player.TrackSelectionFragment
import app.runnables.ExitToggle
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen

// Dialog click listener; [type] selects which action runs.
class MultiActionDialogListener(val type: Int, val first: Any, val second: Any) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        when (type) {
            0 -> {
                val callback = first as ExitToggle
                val fragment = second as StudentWaitingScreen
                d.dismiss()
                callback.setEnabled(false)
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                val fragment = first as TrackSelectionFragment
                val options = second as Array<String>
                // Out-of-range choices are reported as -1
                val index = if (w >= options.size) null else w
                fragment.onTrackSelected.invoke(index ?: -1)
                d.dismiss()
            }
        }
    }
}
