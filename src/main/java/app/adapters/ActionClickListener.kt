/*
 * Dispatches a view click to one of four handlers chosen by clickType, each reading its three
 * untyped arguments by casting them to the types that handler expects. Type 0 attaches
 * PostMenuItemListener to a post's popup menu and shows it, type 1 reports a teacher profile to
 * the adapter's click listener, and type 2 adds typed text to one list of a profile fragment. Any
 * other value navigates to the study material screen for a course. Callers must pass the arguments
 * in the order and with the types of the chosen case.
 */
package app.adapters

import android.view.View
import android.widget.PopupMenu
import androidx.navigation.Navigation
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.google.android.material.textfield.TextInputLayout
import app.studymaterial.ActionToStudyMaterialArgs
import app.assignment.adapter.FolderAdapter
import app.model3.TeacherProfile
import app.request.LearningRequest
import studymaterial.StudyCourse
import app.adapters2.TeacherListAdapter

// Shared click listener; clickType selects which handler runs with the given arguments.
class ActionClickListener(
    private val clickType: Int, private val first: Any, private val second: Any, private val third: Any
) : View.OnClickListener {
    /**
     * A wrong argument type is not caught when the listener is built; the cast in the chosen case
     * throws ClassCastException when the view is clicked.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                (first as PopupMenu).also {
                    val adapter = second as PostAdapter
                    val item = third as LearningRequest
                    it.setOnMenuItemClickListener(PostMenuItemListener(adapter, item))
                    it.show()
                }
            }
            1 -> {
                val adapter = first as TeacherListAdapter
                val holder = second as TeacherListAdapter.TeacherViewHolder
                val teacherProfile = third as TeacherProfile
                val position = holder.bindingAdapterPosition
                adapter.clickListener.onItemClick(teacherProfile)
            }
            2 -> {
                val view = first as TextInputLayout
                val endListenerType = second as ProfileAddDetailsFragment.EndListenerType
                val fragment = third as ProfileAddDetailsFragment
                val result = view.editText?.text.toString()
                // Empty text and one-character text are ignored, so "A" adds nothing while "Al" is
                // passed to the fragment method that matches endListenerType.
                if (result.length > 1) {
                    when (endListenerType) {
                        ProfileAddDetailsFragment.EndListenerType.SUBJECT -> fragment.addSubject(result)
                        ProfileAddDetailsFragment.EndListenerType.COURSE -> fragment.addCourse(result)
                        ProfileAddDetailsFragment.EndListenerType.LANGUAGE -> fragment.addLanguage(result)
                        else -> {}

                    }
                }
            }
            else -> {
                val studyCourse = first as StudyCourse
                val adapter = second as FolderAdapter
                val holder = third as FolderAdapter.FolderViewHolder
                val paramId = studyCourse.id
                // A course without an id makes the click do nothing; otherwise the nav controller
                // found from the row's item view navigates with ALL_TYPE as the material type.
                if (paramId != null) {
                    val dst =
                        ActionToStudyMaterialArgs(paramId, StudyMaterialType.ALL_TYPE)
                    Navigation.createNavigateOnClickListener(dst)
                        .onClick(holder.itemView)
                }
            }
        }
    }
}
