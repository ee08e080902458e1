/*
 * Keeps the fragment's upload type in step with the toggle group: when the subjective or mcq
 * button becomes checked, it stores the matching UploadTestType and sets the marks field hint,
 * which is the same string for both.
 */
package app.test

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.UploadTestType
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.google.android.material.button.MaterialButtonToggleGroup

class TestTypeToggleListener(
    private val fragment: TestDetailEnteringFragment,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup?,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // Uncheck events are ignored, so uploadType keeps its last value, and any other checked id
        // changes nothing.
        if(isChecked) {
            when(checkedId) {
                R.id.subjective -> {
                    fragment.uploadType = UploadTestType.SUBJECTIVE
                    fragment.binding.marksInputLayout.hint = fragment.getString(R.string.enter_each_question_marks)
                }
                R.id.mcq -> {
                    fragment.uploadType = UploadTestType.MCQ
                    fragment.binding.marksInputLayout.hint = fragment.getString(R.string.enter_each_question_marks)
                }
            }
        }
    }
}
