/*
 * Gives the navigation action from completed test details to test analysis, which carries no
 * arguments and is created fresh on each call.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.midavel.learningapp.R

/** Safe-Args directions of CompletedTestDetails. */
object CompletedTestDetailsDirections {
    fun actionCompletedTestDetailsToTestAnalysisFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_completedTestDetails_to_testAnalysisFragment)
}
