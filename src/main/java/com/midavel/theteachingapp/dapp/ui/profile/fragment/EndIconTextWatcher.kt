/*
 * Toggles a text field's end icon by text length. At two or more characters, a custom add icon
 * appears, and a tap on it goes to an ActionClickListener built with the field, listenerType and
 * the fragment. Shorter text removes the icon.
 */
package com.midavel.theteachingapp.dapp.ui.profile.fragment

import android.text.Editable
import android.text.TextWatcher
import com.midavel.learningapp.R
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import app.adapters.ActionClickListener

class EndIconTextWatcher(
    private val listenerType: ProfileAddDetailsFragment.EndListenerType,
    private val fragment: ProfileAddDetailsFragment,
    private val inputLayout: TextInputLayout
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clears any shown error on every edit, so an error lasts only until the user types.
        inputLayout.error = null
        // A single character is too short: "a" shows no icon, while "ab" shows it.
        if (s.length > 1) {
            inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            // This is null when the fragment has no activity, which leaves the custom mode with no
            // drawable.
            inputLayout.endIconDrawable =
                fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_add) }
            inputLayout.setEndIconOnClickListener(
                ActionClickListener(
                    2,
                    inputLayout,
                    listenerType,
                    fragment
                )
            )
        } else {
            inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }
}
