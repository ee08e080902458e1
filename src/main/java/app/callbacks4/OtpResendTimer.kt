/*
 * Runs a countdown for the given millis with one-second ticks and does nothing on each tick. When
 * it finishes, it clears the fragment's resendInProgress flag.
 */
package app.callbacks4

import android.os.CountDownTimer
import com.midavel.theteachingapp.dapp.ui.login.fragments.OTPVerifyFragment

/** Counts down the OTP resend wait; when it ends the fragment may resend again. */
class OtpResendTimer(private val fragment: OTPVerifyFragment, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.resendInProgress = false
    }
}
