/*
 * Handles the positive button of dialogs raised from two screens, casting the untyped target
 * according to kind. Kind 0 closes the dialog and routes a classroom owner either to the fee
 * dashboard or to the payment screen, deciding by country code and the current classroom's fee
 * state. Kind 1 ends and then exits or saves a demo class before dismissing. Any other kind does
 * nothing and leaves the dialog open.
 */
package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import androidx.navigation.fragment.NavHostFragment

/**
 * Dialog button listener shared by several screens; [kind] selects the behavior applied to [target].
 */
class DialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Kind 0 expects a ClassroomSettingFragment and kind 1 a StudentWaitingScreen.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind) {
            0 -> {
                // A target of the wrong type throws ClassCastException here.
                val fragment = target as ClassroomSettingFragment
                dialog.dismiss()
                val countryCode = MiscHelperKotlin.getCountryCode(fragment.activity)
                val activity = fragment.context as? Activity
                // Only the payment route uses this controller; a context that is not an Activity
                // leaves it null, and that route then does nothing.
                val navController = if (activity != null) androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment) else null

                // Classrooms in "in" without fees or on the new fee setup go to the fee dashboard
                if (countryCode == "in" && (fragment.mainViewModel.currentClassroom?.fees == null || fragment.mainViewModel.currentClassroom?.newFeeSetUp == true)) {
                    // Open fee dashboard
                    try {
                        val bundle = Bundle()
                        val controller = NavHostFragment.findNavController(fragment)
                        // Errors from finding the controller or navigating are printed and
                        // swallowed, so the dialog stays closed with no screen change.
                        controller.navigate(R.id.action_classroomSettingFragment_to_feeDashBoardWebFragment, bundle, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    navController?.navigate(R.id.action_baseMiscFragment_to_basePaymentFragment, null, null)
                }
            }
            1 -> {
                val fragment = target as StudentWaitingScreen
                fragment.endDemoClass()
                fragment.exitOrSaveDemo()
                dialog.dismiss()
            }
        }
    }
}
