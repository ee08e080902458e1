/*
 * Routes a tap on a test-type row to its screen. The row's testMakingType picks the destination,
 * and every navigation first requires adapter.checkPremiumAccess() to return true.
 * PDF_IMAGE_UPLOADING navigates with generated directions carrying that type; any other non-null
 * type uses the plain action to testMakingFragment; a null type does nothing.
 */
package app.test.adapters

import androidx.navigation.ActionOnlyNavDirections
import android.view.View
import androidx.navigation.Navigation
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType

class TestMakingClickListener(
    private val adapter: TestTypeAdapter,
    private val position: Int,
    private val holder: TestTypeAdapter.TestTypeViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Get the corresponding test type model based on position
        val testType = adapter.testTypeList[position]

        when (testType.testMakingType) {
            null -> {}

            TestMakingType.PDF_IMAGE_UPLOADING -> {
                // ✅ Navigate via Safe Args (with data)
                if (adapter.checkPremiumAccess()) {
                    val direction = app.test.TestMakingOptionsToDetailEnteringArgs(
                        TestMakingType.PDF_IMAGE_UPLOADING
                    )


                    // The navigate listener is created and fired at once on the holder's itemView,
                    // so the NavController is found from that view rather than from the clicked v.
                    Navigation.createNavigateOnClickListener(direction)
                        .onClick(holder.itemView)
                }
            }

            else -> {
                if (adapter.checkPremiumAccess()) {
                    // ✅ For other types, just navigate (no args)
                    Navigation.createNavigateOnClickListener(
                        ActionOnlyNavDirections(R.id.action_testMakingOptions_to_testMakingFragment)
                    ).onClick(holder.itemView)
                }
            }
        }
    }
}
