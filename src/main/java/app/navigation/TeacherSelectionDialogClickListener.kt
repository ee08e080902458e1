/*
 * Handles the leave-confirmation dialog of the teacher selection screen, where case 0 is the only
 * case that acts. It closes the dialog, disables the back callback, and then either goes back or
 * finishes the activity depending on the profile and class state.
 */
package app.navigation

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSelectionFragment

class TeacherSelectionDialogClickListener(
    val caseIndex: Int, val owner: Any,
    val extra: Any,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                (owner as OnBackPressedCallback).let { button ->
                    (extra as TeacherSelectionFragment).let { fragment ->
                        val isEmpty: Boolean


                        dialogInterface.dismiss()
                        button.isEnabled = false
                        if (!fragment.profileUpdated) {
                            val teacherData = fragment.mainViewModel.teacher
                            // isNullOrEmpty treats a null teacher or a null class list as empty,
                            // so a teacher with no classes and no updated profile closes the
                            // activity.
                            isEmpty = teacherData?.classes.isNullOrEmpty()

                            if (isEmpty) {
                                fragment.requireActivity().finish()
                            } else fragment.requireActivity().onBackPressed()
                        } else fragment.requireActivity().onBackPressed()
                    }
                }
            }
        }
    }

}
