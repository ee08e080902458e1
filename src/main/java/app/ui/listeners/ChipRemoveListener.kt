/*
 * Removes a tapped chip in the profile form and its text from the fragment's matching selection
 * list. Kind 0 works on languages and any other kind on subjects, hiding that section's title once
 * its list is empty.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewGroup

import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment

class ChipRemoveListener(val fragment: ProfileAddDetailsFragment, val text: String, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val chipList = fragment.selectedLanguages
                chipList.remove(text)
                // binding!! throws if the fragment's view binding has already been released when
                // the chip is clicked.
                if (chipList.size == 0) fragment.binding!!.personaLayoutTeacher.languageLayout.chipTitle.visibility = View.GONE
                (fragment.binding!!.personaLayoutTeacher.languageLayout.chipGroup as ViewGroup).removeView(v)
            }
            else -> {
                val chipList = fragment.selectedSubjects
                chipList.remove(text)
                if (chipList.size == 0) fragment.binding!!.specializationLayout.subject.chipTitle.visibility = View.GONE
                (fragment.binding!!.specializationLayout.subject.chipGroup as ViewGroup).removeView(v)
            }
        }
    }
}
