/*
 * NavDirections that builds its arguments from the mutable values map.
 */
package app.navargs2

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.midavel.learningapp.R

/** From a result to its test's questions; [values] holds "type" ("test" unless set) and "test_id". */
class ActionResultFragmentToTestFragment(testId: String?) : NavDirections {
    /**
     * Mutable, so changes made before navigating reach arguments, which rereads the map on every
     * access.
     */
    val values = hashMapOf<String, Any?>("test_id" to testId, "type" to "test")
    override val actionId = R.id.action_resultFragment_to_testFragment
    override val arguments get() = bundleOf(*values.toList().toTypedArray())
}
