/*
 * Reads the result screen's arguments back out of a Bundle, applying the same defaults as the
 * constructor.
 */
package app.navargs2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType

/** Arguments of the result screen, as the actions into it write them. */
data class ResultFragmentArgs(val testId: String?, val studentId: String? = "null", val comingType: ResultComingType? = null) :
    NavArgs {
    companion object {
        /**
         * An absent or null student_id yields the string "null"; an absent test_id or coming_type
         * yields null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ResultFragmentArgs(
            bundle.getString("test_id"), bundle.getString("student_id", "null"),
            @Suppress("DEPRECATION") bundle.getSerializable("coming_type") as ResultComingType?
        )
    }
}
