package app.callbacks4

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.f1_2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.EnterPhoneNumberFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.OTPVerifyFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import backoff.RetryBackoff
import java.util.concurrent.TimeUnit

class FailureRouter(
    private val target: Any,
    private val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        // Any caseIndex above 1 fails the TaskCompletionSource with this same exception.
        when (caseIndex) {
            0 -> {
                (target as EnterPhoneNumberFragment)?.apply {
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
            2 -> {
                (target as RetryBackoff).apply {
                    cancel()
                    // Delay in seconds. -1 starts at 30, then it doubles up to a cap of 960 (32 ×
                    // 30): 30, 60, 120, 240, 480, 960, 960.
                    currentRetryDelaySeconds = when {
                        currentRetryDelaySeconds == -1L -> 30L
                        (currentRetryDelaySeconds * 2L) < (32L * 30L) -> currentRetryDelaySeconds * 2L
                        else -> 32L * 30L
                    }
                    // The new future replaces scheduledFuture only after cancel() has run.
                    scheduledFuture = scheduler.schedule(
                        f1_2(this, 18),
                        currentRetryDelaySeconds,
                        TimeUnit.SECONDS
                    )
                }
            }
            else -> {
                (target as TaskCompletionSource<Any>).setException(it)
            }
        }
    }
}
