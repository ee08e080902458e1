/*
 * NavDirections with a fixed action id and two arguments under test_id and coming_type.
 */
package app.navargs2

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes

/** From a result to the manual (answer-key) test screen of that test. */
class ActionResultFragmentToManualTestMaking2(val testId: String?, val comingType: ManualTestComingTypes) : NavDirections {
    override val actionId = R.id.action_resultFragment_to_manualTestMaking2
    /**
     * A getter, so every read builds a new Bundle from the current fields.
     */
    override val arguments get() = bundleOf("test_id" to testId, "coming_type" to comingType)
}
