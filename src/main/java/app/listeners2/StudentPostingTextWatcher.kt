/*
 * Watches the subject field of the student posting form. Each edit clears the field's error. Two
 * or more characters show a custom add icon whose click runs StudentPostingClickListener kind 1,
 * which adds the typed subject. Shorter text removes the icon.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat

class StudentPostingTextWatcher(val fragment: StudentPostingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.binding!!.subject.error = null
        if (s.length > 1) {
            fragment.binding!!.subject.endIconMode = TextInputLayout.END_ICON_CUSTOM
            val activity = fragment.activity
            // If the fragment is detached, the icon drawable is null.
            val drawable = if (activity != null) ContextCompat.getDrawable(activity, R.drawable.ic_add) else null
            fragment.binding!!.subject.endIconDrawable = drawable
            // A new listener is set on every qualifying keystroke and replaces the previous one.
            fragment.binding!!.subject.setEndIconOnClickListener(StudentPostingClickListener(fragment, 1))
        } else {
            fragment.binding!!.subject.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
