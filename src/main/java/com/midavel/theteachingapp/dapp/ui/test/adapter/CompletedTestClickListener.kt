/*
 * Handles a tap on a row of CompletedTestAdapter. On the drafted-summary row, which is row 0 when
 * draftedCount is positive, it navigates with a TestPlatformActionArgs whose destination is
 * DRAFTED_TEST. Otherwise it stores the tapped test in the shared MainViewModel as currentTest and
 * then navigates to the completed-test details screen, so that screen can read the test from the
 * view model.
 */
package com.midavel.theteachingapp.dapp.ui.test.adapter

import androidx.navigation.Navigation
import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ActionOnlyNavDirections
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations
import app.navargs.TestPlatformActionArgs

class CompletedTestClickListener(
    private val adapter: CompletedTestAdapter,
    private val position: Int,
    private val itemHolder: CompletedTestAdapter.CompletedTestViewHolder,
    private val holder: CompletedTestAdapter.CompletedTestViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The controller is looked up from nav_host_fragment in the adapter's activity only when
        // it is first used.
        val mainNavController: NavController? by lazy {
            Navigation.findNavController(adapter.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
        if ((adapter.draftedCount > 0) and (position == 0)) {
            mainNavController?.navigate(
                TestPlatformActionArgs().apply {
                    arguments.put("destination", BaseTestPlatformDestinations.DRAFTED_TEST)
                }
            )
        } else {
            // The test is picked by the holder's current bindingAdapterPosition, not by the
            // position captured when the listener was made.
            val test = adapter.testTypes[itemHolder.bindingAdapterPosition]
            // This is set before navigating so the details screen finds the chosen test when it
            // opens.
            adapter.mainViewModel.currentTest = test
            // A navigate-on-click listener is built and called at once with the row's view, which
            // finds the nav controller from that view.
            Navigation.createNavigateOnClickListener(ActionOnlyNavDirections(R.id.action_testListFragment_to_completedTestDetails))
                .onClick(holder.itemView)
        }
    }
}
