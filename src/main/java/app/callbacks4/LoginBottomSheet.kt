/*
 * Builds a bottom sheet in code with up to two login buttons, each shown or hidden by flags from
 * the saved main keys. Each button's click goes to a dispatcher object that is given this sheet
 * and a number. LoginClickListener needs only onLoginClick, and its two other methods forward to
 * it by default.
 */
package app.callbacks4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import app.click.ClickActionListener
import app.click.ClickDispatcher2
import app.config.AppConfig
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper

/** The login screen's action sheet: its buttons hand the choice to loginClickListener. */
class LoginBottomSheet : BottomSheetDialogFragment() {
    interface LoginClickListener {
        fun onLoginClick()
        fun onLoginRequested() = onLoginClick()
        fun onLoginClicked() = onLoginClick()
    }

    /**
     * Nullable and set by the caller after creation, not passed through arguments, so a sheet the
     * framework recreates starts with it null.
     */
    var loginClickListener: LoginClickListener? = null

    /**
     * Only closes the sheet; it does no other work.
     */
    fun mustJoin() = dismiss()

    // Phone login (ClickDispatcher2#11 → onLoginClick) and e-mail login (ClickActionListener#13 → onLoginRequested), each
    // shown as Keys/Android says: showNormalPhoneLoginLearningApp, and enableEmailLoginIn in India or enableEmailLoginOut elsewhere.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // When no keys are saved, a default AppConfig is used, so the flags below take its
            // defaults instead of failing on null.
            val keys = SharedPreferenceHelper.getMainKeys(inflater.context) ?: AppConfig()
            // Only an explicit false hides the phone button; both true and null show it.
            if (keys.showNormalPhoneLoginLearningApp != false) addView(MaterialButton(inflater.context).apply {
                text = getString(R.string.phone_no)
                setOnClickListener(ClickDispatcher2(this@LoginBottomSheet, 11))
            })
            // An exact, case-sensitive comparison, so only the string in selects the
            // enableEmailLoginIn flag.
            val inIndia = MiscHelperKotlin.getCountryCode(inflater.context) == "in"
            // The inner if picks which flag to test. For example, with country in and
            // enableEmailLoginIn false, the e-mail button is hidden even if enableEmailLoginOut is
            // true.
            if (if (inIndia) keys.enableEmailLoginIn else keys.enableEmailLoginOut) addView(MaterialButton(inflater.context).apply {
                text = getString(R.string.email)
                setOnClickListener(ClickActionListener(this@LoginBottomSheet, 13))
            })
        }
}
