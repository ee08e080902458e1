/*
 * Builds, in code, a column of action buttons for one student. The chat button is always added,
 * and the remove button is added only when createdByEducate is false. Each button gets a click
 * listener made from this sheet and a code, 8 or 13. The student and actionListener are public, so
 * they can be reached through the sheet instance.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.midavel.learningapp.R
import app.model3.UserProfile
import listeners.StudentActionListener

/** Actions on one student of the ask tab: chat (app.click.ClickDispatcher2#8) and remove (app.listeners.ClickDispatcher2#13, not for intro classrooms). */
class StudentListActionSheet(
    val student: UserProfile? = null,
    val actionListener: StudentActionListener? = null,
    private val createdByEducate: Boolean = false
) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its student, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * No view is stored on the fragment, so there is nothing to clear in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialButton(context).apply {
                text = getString(R.string.chat)
                // Inside apply, `this` is the button, so the qualified this@StudentListActionSheet
                // passes the sheet.
                setOnClickListener(app.click.ClickDispatcher2(this@StudentListActionSheet, 8))
            })
            // createdByEducate is fixed at construction, so which buttons show cannot change while
            // the sheet is open.
            if (!createdByEducate) addView(MaterialButton(context).apply {
                text = "Remove"
                setOnClickListener(app.listeners.ClickDispatcher2(this@StudentListActionSheet, 13))
            })
        }
}
