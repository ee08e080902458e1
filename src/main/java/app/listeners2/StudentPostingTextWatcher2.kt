package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import app.click.ClickRouter
import androidx.core.content.ContextCompat
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.google.android.material.textfield.TextInputLayout

class StudentPostingTextWatcher2(val fragment: StudentPostingFragment): TextWatcher {

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int){}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The `!!` throws if the fragment's binding is null, so this watcher must only fire while
        // the fragment's view exists.
        val binding = fragment.binding!!
        // Any edit clears an error shown earlier on the field.
        binding.course.error = null

        // Shows an "add" end icon once the field holds more than one character
        if(s.length > 1){
            binding.course.endIconMode = TextInputLayout.END_ICON_CUSTOM
            // Without an attached activity the drawable is set to null.
            binding.course.endIconDrawable = fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_add) }
            binding.course.setEndIconOnClickListener(
                ClickRouter(fragment, 10))
        }else{
            // A field holding fewer than two characters hides the icon again.
            binding.course.endIconMode = TextInputLayout.END_ICON_NONE
        }

    }
}
