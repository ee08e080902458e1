/*
 * Reacts to the purpose chosen in PurposeAskingFragment. Only choice 0 does anything: it saves the
 * home-features walk-through flag, then moves the home fragment to the profile tab and the teacher
 * education selection. Any other value is ignored.
 */
package app.navargs

import android.content.Context
import android.content.SharedPreferences
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.PurposeAskingFragment
import com.midavel.theteachingapp.utils.enums.WalkThroughType

class WalkThroughPromptListener(private val fragment: BaseHomeFragment) : PurposeAskingFragment.OnPurposeSelectedListener {


    override fun onPurposeSelected(i: Int) {
        when (i) {
            0 -> {
                try {
                    // mark the home walk-through as done
                    val context = fragment.requireActivity()
                    val type = WalkThroughType.HOME_FEATURES
                    val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean(type.toString(), true)
                    // The flag is saved before the navigation calls, so it stays set even if
                    // either of them throws.
                    editor.apply()
                    fragment.selectProfileTab()
                    fragment.goToTeacherEducateSelection()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
