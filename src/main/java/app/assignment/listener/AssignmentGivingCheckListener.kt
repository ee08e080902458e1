/*
 * Shows the question input inside the giving layout while the switch is checked and hides it with
 * GONE when unchecked, reading the fragment's binding on every toggle.
 */
package app.assignment.listener

import android.view.View
import android.widget.CompoundButton
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.google.android.material.textfield.TextInputLayout

class AssignmentGivingCheckListener(private val fragment: AssignmentGivingFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The binding is dereferenced with !!, so this only works while the fragment's view
        // exists.
        if (isChecked) (fragment.binding!!.givingLayout.questionInputLayout as TextInputLayout).visibility = View.VISIBLE
        else (fragment.binding!!.givingLayout.questionInputLayout as TextInputLayout).visibility = View.GONE
    }
}
