/*
 * Hosts a nested navigation graph whose start screen comes from the fragment's argument, and turns
 * values of the shared TestMakingViewModel's event into actions on the current TestMakingFragment.
 * onViewCreated sets the graph only when the child controller has none, then observes events for
 * as long as the view lives. Each event is consumed by writing null back before anything is
 * dispatched.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.click.ClickHandler
import app.navargs.BaseTestMakingFragmentArgs
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingClickListener
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations
import testmaking.TestMakingViewModel

/**
 * Hosts the test-making screens (main graph's baseTestMakingFragment) in R.id.test_making_host; they share their
 * TestMakingViewModel through this fragment, two levels up. The start screen follows the "destination" argument, and
 * the question editor's button events (submit, next, previous) are acted on here.
 */
class BaseTestMakingFragment : Fragment() {
    /**
     * Scoped to this fragment, so the child screens that reach it here share one instance that
     * lives as long as this host.
     */
    private val testMakingViewModel: TestMakingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_test_making, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHost = childFragmentManager.findFragmentById(R.id.test_making_host) as NavHostFragment
        val navController = navHost.navController
        // A restored NavHostFragment already has its graph and back stack, and setting the graph
        // again would send the test being made back to the start screen.
        if (navController.currentDestination == null) {
            val graph = navController.navInflater.inflate(R.navigation.test_making_graph)
            // Any other destination value keeps the start destination declared in
            // test_making_graph.
            when (BaseTestMakingFragmentArgs.fromBundle(requireArguments()).destination) {
                BaseTestPlatformDestinations.TYPE_TEST_MAKING -> graph.setStartDestination(R.id.testMakingFragment)
                BaseTestPlatformDestinations.DRAFTED_TEST -> graph.setStartDestination(R.id.draftedTestFragment)
                else -> {}
            }
            navController.setGraph(graph, null)
        }
        testMakingViewModel.event.observe(viewLifecycleOwner) { event ->
            // Each event is acted on once: it is cleared first, and the cleared value is skipped.
            if (event == null) return@observe
            testMakingViewModel.event.value = null
            // An event that arrives while another screen is primary is dropped, because it was
            // already cleared above.
            val making = navHost.childFragmentManager.primaryNavigationFragment as? TestMakingFragment ?: return@observe
            when (event) {
                TestMakingViewModel.CREATE_TEST -> {
                    ClickHandler(making, 23).onClick(making.binding.submit)
                    // The details screen keeps a view of its own in the shared view model.
                    if (navController.currentDestination?.id == R.id.testDetailEnteringFragment) testMakingViewModel.binding = null
                }
                TestMakingViewModel.NEXT -> TestMakingClickListener(making, 4).onClick(making.binding.next)
                // Goes back one page directly, for example from page 3 to page 2; any other event
                // value matches no branch and does nothing.
                TestMakingViewModel.PREVIOUS -> making.binding.viewpager.currentItem = making.binding.viewpager.currentItem - 1
            }
        }
    }
}
