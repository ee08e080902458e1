/*
 * Supplies the five pages of the education selection tabs to a ViewPager2. It builds a new
 * fragment each time the pager asks for a position, and FragmentStateAdapter then keeps and
 * restores those pages.
 */
package app.navigation

import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.BoardFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.ClassesFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.CurriculumFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.MediumSelectionFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.SubjectSelectionFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EducateSelectionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * This must match the cases in createFragment. Positions 0 to 4 are the five selection tabs in display
     * order.
     */
    override fun getItemCount(): Int = 5

    /**
     * The pager requests only positions below getItemCount, so the else branch is reached only if
     * the count of 5 and these cases fall out of step.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CurriculumFragment()
            1 -> ClassesFragment()
            2 -> BoardFragment()
            3 -> MediumSelectionFragment()
            4 -> SubjectSelectionFragment()
            else -> throw IllegalArgumentException("Invalid tab position")
        }
    }
}
