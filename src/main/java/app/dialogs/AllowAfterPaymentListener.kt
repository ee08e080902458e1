/*
 * Reacts to a switch flip by showing an enabled or disabled toast, then sending a one-entry map
 * with "allowAfterPayment" set to the new state to the fragment's view model as a classroom
 * update. A classroom without an id gets the toast but no update.
 */
package app.dialogs

import android.widget.CompoundButton
import android.widget.Toast
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import app.model3.ClassroomData

/**
 * Toggles the classroom's "allowAfterPayment" setting.
 */
class AllowAfterPaymentListener(
    private val fragment: ClassroomSettingFragment,
    private val course: ClassroomData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Duration 1 equals Toast.LENGTH_LONG.
            Toast.makeText(fragment.activity, fragment.getString(R.string.enabled), 1).show()
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.disabled), 1).show()
        }
        HashMap<String, Any>().apply {
            put("allowAfterPayment", isChecked)
        }.also {
            course.id?.let { id ->
                fragment.mainViewModel.updateClassroom(id, it)
            }
        }
    }
}
