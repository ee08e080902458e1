package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.listeners.ClickDispatcher2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.google.android.material.textfield.TextInputLayout

class StudentPostingFieldTextWatcher(val fragment: StudentPostingFragment): TextWatcher {

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int){}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The `!!` throws if the fragment's binding is null, so this watcher must only fire while
        // the fragment's view exists.
        val binding = fragment.binding!!
        // Any edit clears an error shown earlier on this second field.
        binding.topic.error = null

        // Shows an "add" end icon once the field holds more than one character
        if(s.length > 1){
            binding.topic.endIconMode = TextInputLayout.END_ICON_CUSTOM
            // Without an attached activity the drawable is set to null.
            binding.topic.endIconDrawable = fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_add) }
            binding.topic.setEndIconOnClickListener(
                ClickDispatcher2(fragment, 9))
        }else{
            // A field holding one character or none hides the icon again.
            binding.topic.endIconMode = TextInputLayout.END_ICON_NONE
        }

    }
}
