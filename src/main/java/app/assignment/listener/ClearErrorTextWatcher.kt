/*
 * Clears the error shown on a TextInputLayout whenever its text changes; the before and after
 * callbacks do nothing.
 */
package app.assignment.listener

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class ClearErrorTextWatcher(private val layout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This runs on every change, even when no error is showing.
        layout.error = null
    }

    override fun afterTextChanged(s: Editable) {

    }
}
