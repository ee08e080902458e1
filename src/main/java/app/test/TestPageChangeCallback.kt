package app.test

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import kotlin.jvm.internal.Ref

/**
 * pageIndex holds the last selected page and is shared with the caller, so the timer of the page
 * being left can be stopped.
 */
class TestPageChangeCallback(
    private val fragment: TestFragment,
    private val pageIndex: Ref.IntRef,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        with(fragment) {
            // In result mode only the time taken is shown; visited flags and timers are left
            // untouched.
            if(args.type == "result") {
                val binder = binding?.testTopBinding
                (binder?.cardView as TextView?)?.text = "${questions[position].timeTaken} Seconds"
            } else {
                // The new page's timer starts before the old one stops. For example, moving from 2
                // to 3 starts timer 3, stops timer 2 and sets pageIndex to 3. Selecting the same
                // page again stops nothing.
                viewModel.questions[position].visited = true
                timers[position].start()
                if(pageIndex.element != position) {
                    timers[pageIndex.element].stop()
                    pageIndex.element = position
                }
            }
            activity?.let { host ->
                if(questions[position].bookmarked) {
                    (binding!!.testTopBinding.loadingSpin as ImageView).setColorFilter(host.getColor(R.color.colorPrimary))
                } else {
                    (binding!!.testTopBinding.loadingSpin as ImageView).setColorFilter(host.getColor(R.color.gray))
                }
            }

            // Each branch sets both buttons. With a single question page 0 takes the first branch
            // and the next button is hidden there as well.
            if (position == 0) {
                // On the first page, hide the back button
                binding?.previousButton?.visibility = View.GONE
                binding?.nextButton?.visibility = if (questionCount > 1) View.VISIBLE else View.GONE
            } else if (position == questionCount - 1) {
                // On the last page, hide the next button
                binding?.nextButton?.visibility = View.GONE
                binding?.previousButton?.visibility = View.VISIBLE
            } else {
                // In the middle pages, show the next button
                binding?.nextButton?.visibility = View.VISIBLE
                // and the back button
                binding?.previousButton?.visibility = View.VISIBLE
            }
        }

    }
}
