/*
 * Handles key presses on the hCaptcha view, acting only on a back key-down; whether that press
 * closes the challenge depends on two flags. Every other key returns false so the view handles it
 * normally.
 */
package captcha

import android.view.KeyEvent
import android.view.View
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.b_2
import com.stripe.hcaptcha.config.HCaptchaConfig

class ChallengeKeyListener(
    val hCaptcha: b_2,
    /** hCaptcha configuration. */
   val config: HCaptchaConfig,
) : View.OnKeyListener {
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Back press is consumed unless either flag permits closing; then the challenge is reported closed
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (!hCaptcha.L && !config.c) {
                return true
            }

            // The press counts as consumed only if onFailure returns true. With no listener I, the
            // result is null, so false is returned.
            hCaptcha.I
                ?.onFailure(HCaptchaException(HCaptchaError.CHALLENGE_CLOSED, null))
                .also { return it == true }
        }

        return false
    }
}
