/*
 * Navigation arguments built from a Bundle through fromBundle, with ABOUT used whenever no type is
 * given.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType

/** Arguments of the profile detail screen: the section to edit ("type", default ABOUT). */
data class ProfileAddDetailsFragmentArgs(val type: ProfileDetailType = ProfileDetailType.ABOUT) : NavArgs {
    companion object {
        /**
         * A missing key reads as null and becomes ABOUT; a value that is not a ProfileDetailType
         * makes the cast throw.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ProfileAddDetailsFragmentArgs(bundle.getSerializable("type") as ProfileDetailType? ?: ProfileDetailType.ABOUT)
    }
}
