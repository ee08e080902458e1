/*
 * Persists the switch state as "takeScreenshot" on the classroom through the fragment's view
 * model, then shows an enabled or disabled toast. The write needs a non-null classroom with an id;
 * when either is missing only the toast appears, and the switch keeps its new position.
 */
package app.dialogs

import android.widget.CompoundButton
import android.widget.Toast
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import app.model3.ClassroomData

/**
 * Toggles the classroom's "takeScreenshot" setting.
 */
class TakeScreenshotListener(
    private val fragment: ClassroomSettingFragment,
    private val course: ClassroomData?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        HashMap<String, Any>().apply {
            put("takeScreenshot", isChecked)
        }.also {
            course?.id?.let { id ->
                fragment.mainViewModel.updateClassroom(id, it)
            }
        }
        if (isChecked) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.enabled), 1).show()
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.disabled), 1).show()
        }
    }
}
