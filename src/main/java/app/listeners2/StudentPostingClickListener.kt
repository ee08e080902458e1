/*
 * Handles clicks on the student posting screen. Kind 0 takes a back step. Any other kind adds the
 * subject field's text as a subject, but only when it has at least two characters: "a" is ignored,
 * while "Math" is added.
 */
package app.listeners2

import android.view.View
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment

class StudentPostingClickListener(val fragment: StudentPostingFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.activity?.onBackPressed()
            else -> {
                val binding = fragment.binding!!
                val editText = binding.subject.editText
                val text = (editText?.text).toString()
                if (text.length > 1) {
                    fragment.addSubject(text)
                }
            }
        }
    }
}
