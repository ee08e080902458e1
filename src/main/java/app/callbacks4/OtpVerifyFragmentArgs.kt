/*
 * fromBundle builds the arguments from the Bundle's phoneNo string. A missing or null value throws
 * NullPointerException at the !! instead of building the arguments.
 */
package app.callbacks4

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of OTPVerifyFragment: the 10-digit number the code was sent to. */
data class OtpVerifyFragmentArgs(val phoneNo: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OtpVerifyFragmentArgs(bundle.getString("phoneNo")!!)
    }
}
