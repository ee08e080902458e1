package app.callbacks4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import app.click.ClickDispatcher2

/** The login screen's action sheet: its button hands the choice to loginClickListener (ClickDispatcher2#11). */
class LoginBottomSheet : BottomSheetDialogFragment() {
    interface LoginClickListener {
        fun onLoginClick()
        fun onLoginRequested() = onLoginClick()
        fun onLoginClicked() = onLoginClick()
    }

    var loginClickListener: LoginClickListener? = null

    fun mustJoin() = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MaterialButton(inflater.context).apply {
            text = "Login"
            setOnClickListener(ClickDispatcher2(this@LoginBottomSheet, 11))
        }
}
