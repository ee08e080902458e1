package app.test

import android.view.View
import android.widget.CompoundButton
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.google.android.material.chip.Chip

/**
 * Kind 0 shows or hides the fragment's toggledView.
 */
class CheckedChangeListener(
    private val target: Any,
    private val kind: Int,
) :CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> { val f = target as TestDetailEnteringFragment
            if(isChecked) {
                f.binding.toggledView.visibility = View.VISIBLE
                } else {
                f.binding.toggledView.visibility = View.GONE
                }
            }
            else -> { val chip = target as Chip
                // Update the chip's checkable group, then forward to the chip's own listener
                val checkedListener = chip.y
                // The group is updated only when this listener is set; otherwise the chip's own
                // listener still runs.
                if (checkedListener != null) {
                    val group = (checkedListener as qp.a_2).a
                    if (if (isChecked) group.a(chip) else group.e(chip, group.e)) {
                        group.d()
                    }
                }
                val listener = chip.r
                // Runs after the group update, and is skipped when no listener is set.
                listener?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
