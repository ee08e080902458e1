package app.assignment.listener

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * A text watcher that clears the error from a TextInputLayout when the user starts editing
 */
class ErrorClearingTextWatcher(private val layout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Not used
    }

    /**
     * This also fires for changes made from code, so setting the text clears any error shown.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clear the error when the user starts typing
        layout.error = null
    }

    override fun afterTextChanged(s: Editable) {
        // Not used
    }
}
