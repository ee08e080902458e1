/*
 * Handles a click in one of two ways chosen by type. With 0, the fragment is treated as a
 * ChooseMediaBottomSheet and the drive-link choice goes through only when the stored main keys
 * allow it for free. Any other value treats it as a StudyMaterialTopicFragment and opens a
 * ComposeBottomSheetFragment whose options start AI creation or the topic sheet. A fragment of the
 * other class makes the cast throw ClassCastException.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper

class FragmentClickHandler(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as ChooseMediaBottomSheet).apply {
                    // When the sheet has no activity, the click does nothing.
                    activity?.let { activity ->
                        val mainKeys = SharedPreferenceHelper.getMainKeys(activity)
                        // Missing keys count as not allowed, so a null result also shows the
                        // premium dialog.
                        if (mainKeys?.allowDriveLinkForFree == true) {
                            parentSheet?.onDriveLinkSelected()
                            dismiss()
                        } else {
                            showPremiumDialog(activity)
                        }
                    }
                }
            }

            else -> {
                val fragment = fragment as StudyMaterialTopicFragment
                val composeBottomSheetFragment = ComposeBottomSheetFragment(
                    fragment.getString(R.string.create_material),
                    onOption1Action = { fragment.createUsingAI() },
                    onOption2Action = { fragment.showCreateTopicSheet() }
                )
                // The fragment has not been added yet, so its tag is null here.
                composeBottomSheetFragment.show(
                    fragment.requireActivity().supportFragmentManager,
                    composeBottomSheetFragment.tag
                )
            }
        }
    }
}
