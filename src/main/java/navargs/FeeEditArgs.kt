/*
 * Reads the fee from the bundle's "current_fee" string; a missing key yields a null fee.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the fee edit screen: the current fee as text ("current_fee"), if any. */
data class FeeEditArgs(val fee: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FeeEditArgs(bundle.getString("current_fee"))
    }
}
