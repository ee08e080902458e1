/*
 * Failure listener routing by caseIndex. Indices 0 and 1 undo a login fragment's loading state and
 * show a retry message. Every other index, negatives included, passes the exception on to a
 * TaskCompletionSource so its task fails.
 */
package app.callbacks4

import android.view.View
import android.widget.Toast
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.EnterPhoneNumberFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.OTPVerifyFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource

class FailureRouter(
    private val target: Any,
    private val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        // Any caseIndex above 1 fails the TaskCompletionSource with this same exception.
        when (caseIndex) {
            0 -> {
                (target as EnterPhoneNumberFragment)?.apply {
                    // Brings back the verify button and hides the spinner so the phone number can
                    // be submitted again.
                    binding.verifyPhoneNumberButton.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                (target as OTPVerifyFragment).apply {
                    (binding.progressBar as View).visibility = View.GONE
                    showToast(getString(R.string.try_again))
                }
            }
            else -> {
                (target as TaskCompletionSource<Any>).setException(it)
            }
        }
    }
}
