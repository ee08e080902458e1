/*
 * Bottom sheet for email and password login. onCreateDialog sets the sheet's content, hidden
 * keyboard, transparent background and custom animations. onCreateView inflates the binding and
 * attaches a watcher to each input that clears its error as the user types. It then hands the
 * submit click to ClickActionListener with this sheet and index 12. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.callbacks4

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.EmailLoginBinding
import app.login.LoginClickListener

class EmailLoginSheet() : BottomSheetDialogFragment() {
    /**
     * The !! accesses below assume onCreateView has run and onDestroyView has not yet cleared
     * this.
     */
    var binding: EmailLoginBinding? = null
    var loginListener: LoginClickListener? = null

    /**
     * Only this constructor sets loginListener; the no-argument one, used when the framework
     * recreates the fragment, leaves it null.
     */
    constructor(
        loginClickInterface: LoginClickListener
    ) : this() {
        loginListener = loginClickInterface
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setContentView(R.layout.email_login_layout)
            // Keeps the keyboard closed when the sheet first opens, even though it holds text
            // fields.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            behavior.state = 3
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailLoginBinding.inflate(inflater, container, false)
        // editText is nullable, so a layout without an inner EditText gets no watcher and its
        // error is never cleared.
        binding!!.emailInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Replaces any error on the email field with an empty one as soon as the user
                // edits it.
                binding!!.emailInput.error = ""
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding!!.passwordInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding!!.passwordInput.error = ""
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // Both fields are checked (ClickActionListener#12) before they are passed on.
        binding!!.submit.setOnClickListener(app.click.ClickActionListener(this, 12))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    companion object
}
