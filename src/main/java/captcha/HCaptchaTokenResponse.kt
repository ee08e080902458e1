/*
 * Immutable pairing of a captcha token string with its Handler.
 */
package captcha

import android.os.Handler

data class HCaptchaTokenResponse(val tokenResult: String, val handler: Handler)
