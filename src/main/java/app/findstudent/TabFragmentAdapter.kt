/*
 * Supplies a ViewPager2 tab host with four fixed pages, creating a fresh fragment for whichever
 * position the adapter requests.
 */
package app.findstudent

import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.AppliedPostFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.CurrentMatchingPosts
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.ProposalFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.TeacherChatFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must match the number of branches in createFragment, because a larger count would reach the
     * throwing else branch.
     */
    override fun getItemCount(): Int = 4

    /**
     * Position 0 gives matching posts, 1 applied posts, 2 chat and 3 proposals, and any other
     * position throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CurrentMatchingPosts()
            1 -> AppliedPostFragment()
            2 -> TeacherChatFragment()
            3 -> ProposalFragment()
            else -> throw IllegalArgumentException("Invalid tab position")
        }
    }
}
