/*
 * Reacts to a compound button's checked state for the target chosen by the kind number. Any kind
 * other than 0 does nothing, and kind 0 needs a TestDetailEnteringFragment target or the cast
 * throws.
 */
package app.test

import android.view.View
import android.widget.CompoundButton
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment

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
                // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
                f.binding.toggledView.visibility = View.GONE
                }
            }
        }
    }
}
