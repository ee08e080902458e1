/*
 * Supplies the four teacher selection tabs to a ViewPager2. Compared with the other selection
 * adapter, it has no board step, so medium moves to position 2, and position 3 uses
 * TeacherSubjectSelection, which allows at most two ticked subjects.
 */
package app.navigation

import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.ClassesFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.CurriculumFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.MediumSelectionFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSubjectSelection
import androidx.viewpager2.adapter.FragmentStateAdapter

class TeacherSelectionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Four tabs with no board step. The count must match the cases in createFragment.
     */
    override fun getItemCount(): Int = 4

    /**
     * The else branch is reached only if getItemCount and these cases fall out of step.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CurriculumFragment()
            1 -> ClassesFragment()
            2 -> MediumSelectionFragment()
            3 -> TeacherSubjectSelection()

            else -> throw IllegalArgumentException("Invalid tab position")
        }
    }
}
