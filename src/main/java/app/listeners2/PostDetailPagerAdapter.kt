/*
 * Supplies the three pages of a ViewPager2 post screen in order: post detail, teachers who
 * applied, and student chat. Each call creates a new fragment, and any position outside 0 to 2
 * throws.
 */
package app.listeners2

import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentChatFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.TeachersWhoAppliedFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PostDetailPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3 // Number of tabs

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PostDetailFragment()
            1 -> TeachersWhoAppliedFragment()
            2 -> StudentChatFragment()
            else -> throw IllegalArgumentException("Invalid tab position")
        }
    }


}
