/*
 * Keeps at most two subject checkboxes ticked and mirrors each tick or untick into the fragment's
 * subjectList. A tick past the limit is undone and an OK dialog is shown instead of updating the
 * list.
 */
package app.navigation

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.listeners.MiscHelpers

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.helpers.DismissBackListener
import app.listing.Subject
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSubjectSelection

class SubjectCheckedChangeListener(
    val fragment: TeacherSubjectSelection, val checkboxContainer: LinearLayout,
    val checkBox: CheckBox, val activity: FragmentActivity,
    val subjectName: Subject
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            // The new tick is already counted, so with two boxes ticked, ticking a third gives 3
            // and is rejected. Children that are not CheckBox views cast to null and are not
            // counted.
            val count = (0 until checkboxContainer.childCount)
                .map { i -> checkboxContainer.getChildAt(i) as? CheckBox }
                .count { it?.isChecked == true }

            if (count > 2) {
                // Uncheck the checkbox and show the selection limit dialog
                checkBox.isChecked = false
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setMessage("Max 2 Subjects can be selected.")
                builder.setOnDismissListener(DismissBackListener(activity, false))
                MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
                // Returning here keeps the rejected subject out of subjectList.
                return
            }
        }
        fragment.let {
            val subjectList = it.subjectList

            if (isChecked) {
                // Add subject to the list
                if (!subjectList.contains(subjectName)) {
                    subjectList.add(subjectName)
                }
            } else {
                // Remove subject from the list
                subjectList.remove(subjectName)
            }
        }
    }
}
