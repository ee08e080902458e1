/*
 * Handles a click differently depending on the integer type given at construction, and casts the
 * held fragment to the class that type expects. Type 0 copies the learning request's document id
 * into requestId and opens the student waiting screen. Type 1 triggers the hosting activity's back
 * press. Any other value sets the intro type to FIND_TEACHER and opens the generic intro screen.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import androidx.navigation.Navigation
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.enum_.GenericIntroType

class FragmentClickListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {

            0 -> {
                // The cast throws ClassCastException if the listener was built with type 0 for
                // another fragment class.
                val fragment = this.fragment as FindTeacherTabFragment
                // requestId becomes null when there is no learningRequest, and it is set before
                // the navigation runs.
                fragment.studentViewModel.requestId = fragment.studentViewModel.learningRequest?.documentId
                val bundle = Bundle()
                // The lazy block runs at once through value, and the fragment's context must be an
                // Activity or the cast fails.
                lazy { Navigation.findNavController(fragment.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }.value?.navigate(
                    R.id.action_findTeacherTabFragment_to_studentWaitingScreen, bundle, null
                )
            }

            1 -> {
                val fragment = this.fragment as PostDetailFragment
                fragment.activity?.onBackPressed()
            }

            else -> {
                val fragment = this.fragment as StudentPostingFragment
                fragment.mainViewModel.introType = GenericIntroType.FIND_TEACHER
                val bundle = Bundle()
                lazy { Navigation.findNavController(fragment.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }.value?.navigate(
                    R.id.action_baseMiscFragment_to_genericIntroFragment, bundle, null
                )
            }
        }
    }
}
