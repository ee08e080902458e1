/*
 * Routes a checkbox toggle to one of two fragments by the type code. A type of 0 casts the
 * fragment to AssignmentMakingFragment and shows or hides its marks input. Any other value casts
 * it to PollMakingFragment, sets the poll question's MCQ flag and option editability to the
 * checked state, then redraws the list. The fragment must match the type, or the cast throws
 * ClassCastException.
 */
package app.assignment.listener

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment

class FragmentCheckListener(private val fragment: Fragment, private val type: Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (type == 0) {
            if (isChecked) {
                (fragment as AssignmentMakingFragment).binding!!.marksInputLayout.visibility =
                    View.VISIBLE
            } else {
                (fragment as AssignmentMakingFragment).binding!!.marksInputLayout.visibility =
                    View.GONE
            }
        }
        else {
            // notifyDataSetChanged redraws every option row so the new editable flag shows up.
            if(isChecked) {
                (fragment as PollMakingFragment).pollQuestion.isMCQ = true
                (fragment as PollMakingFragment).optionAdapter?.editable = true
                (fragment as PollMakingFragment).binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            else {
                (fragment as PollMakingFragment).pollQuestion.isMCQ = false
                (fragment as PollMakingFragment).optionAdapter?.editable = false
                (fragment as PollMakingFragment).binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
