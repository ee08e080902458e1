/*
 * Builds the result screen's directions to the solutions as an ActionResultFragmentToTestFragment
 * carrying testId, with its "type" value set to "result" before it is returned.
 */
package com.midavel.theteachingapp.dapp.ui.result.fragment

import androidx.navigation.NavDirections
import app.navargs2.ActionResultFragmentToTestFragment
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType

/** Safe-Args directions of ResultFragment; the graph has no resultSolutionFragment, so solutions open in TestFragment's "result" mode (question ids come from MainViewModel.selectedIds). */
object ResultFragmentDirections {
    fun actionResultFragmentToResultSolutionFragment(
        testId: String?, questionIds: Array<String>, testMakingType: TestMakingType?,
        studentId: String?, comingType: Any?, isAvailable: Boolean
    ): NavDirections = ActionResultFragmentToTestFragment(testId).apply { values["type"] = "result" }
}
