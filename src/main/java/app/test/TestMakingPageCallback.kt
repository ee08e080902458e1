package app.test

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment

class TestMakingPageCallback(
    private val fragment: TestMakingFragment,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // With 5 questions, position 4 shows add_new_questions and positions 0 to 3 show next. The
        // label changes only when a page is selected.
        if(position == fragment.questions.size - 1) {
            // On the last page the button adds new questions
            fragment.binding!!.next.text = fragment.getString(
                R.string.add_new_questions
            )
        } else {
            fragment.binding!!.next.text = fragment.getString(
                R.string.next
            )
        }
        // Show the back button on every page but the first
        if(position != 0) fragment.binding!!.previous.visibility = View.VISIBLE else fragment.binding!!.previous.visibility = View.GONE
    }
}
