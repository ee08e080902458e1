/*
 * Task failure listener that restores a fragment's screen by caseIndex. Index 0 shows
 * BasicInfoFragment's second card again and hides its progress bar. Index 1 hides
 * OTPVerifyFragment's progress bar and shows a retry toast. Any other index hides
 * MediaViewerFragment's radio button. The exception is ignored.
 */
package app.callbacks4

import android.view.View
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.BasicInfoFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.OTPVerifyFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.google.android.gms.tasks.OnFailureListener

class FailureHandler(
    private val fragment: Fragment,
    private val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        when (caseIndex) {
            0 -> {
                (fragment as BasicInfoFragment).binding!!.apply {
                    cardTwo.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
            1 -> {
                (fragment as OTPVerifyFragment).apply {
                    (binding.progressBar as View).visibility = View.GONE
                    showToast(getString(R.string.try_again))
                }
            }
            else -> {
                (fragment as MediaViewerFragment).binding!!.radioButton.visibility =
                    View.GONE
            }
        }
    }
}
