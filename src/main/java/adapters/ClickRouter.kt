/*
 * Handles clicks from several views in one listener, where kind picks the branch and decides how
 * the three untyped constructor arguments are cast. Kinds 0 and 1 pass a chat item or a teacher
 * profile to the owning adapter's listener. Any other kind takes the time picker's hour and minute
 * as the end of the teacher's intro slot, sends it through the fragment's view model and shows the
 * formatted time. Arguments that don't match their kind fail with ClassCastException when clicked.
 */
package adapters

import android.view.View
import android.widget.TextView
import app.chat.model.ChatInfo
import app.databinding.TimeSlotBinding
import app.helpers.AppUtils as TimeHelpers
import app.model3.TeacherProfile
import schedule2.Slot
import app.adapters2.TeacherListAdapter as TeacherAdapter
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.google.android.material.timepicker.MaterialTimePicker

/**
 * Click listener shared by several views; [kind] selects the action and
 * [owner], [target] and [extra] carry the objects it needs.
 */
class ClickRouter(
    val kind: Int,
    val owner: Any,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // owner: ChatAdapter, target: ChatViewHolder, extra: ChatInfo
                val adapter = owner as ChatAdapter
                val holder = target as ChatAdapter.ChatViewHolder
                val chatInfo = extra as ChatInfo
                holder.getBindingAdapterPosition()
                adapter.listener.handleItem(chatInfo)
            }
            1 -> {
                // owner: TeacherAdapter, target: TeacherViewHolder, extra: TeacherProfile
                val adapter = owner as TeacherAdapter
                val holder = target as TeacherAdapter.TeacherViewHolder
                val teacher = extra as TeacherProfile
                val unusedPosition = holder.getBindingAdapterPosition()
                adapter.clickListener.onItemClick(teacher)
            }
            else -> {
                // owner: TeacherProfile, target: time picker, extra: TabProfileFragment
                val teacher = owner as TeacherProfile
                val timePickerDialog = target as MaterialTimePicker
                val fragment = extra as TabProfileFragment
                val valueHashMap = HashMap<String, Any>()
                // With no intro slot, a new Slot(6, 22, 0, 0) is the base. In both cases the
                // picked time then replaces its end hour and minute.
                var slot = teacher.slotForIntro
                if (slot == null) {
                    slot = Slot(6, 22, 0, 0)
                }
                slot.endHour = timePickerDialog.hour
                slot.endMin = timePickerDialog.minute
                // Only the "slotForIntro" field goes into the update map.
                valueHashMap.put("slotForIntro", slot)
                val teacherId = teacher.id
                // Without a teacher id nothing is saved, but the label below is still updated.
                if (teacherId != null) {
                    fragment.miscViewModel.updateTeacherProfile(teacherId, valueHashMap)
                }
                // Values are not zero-padded, so 9:05 becomes "9:5" before formatTime gets it.
                val timeString = "${timePickerDialog.hour}:${timePickerDialog.minute}"
                // Throws NullPointerException when the fragment's binding is null.
                val viewBinding = fragment.binding!!
                val viewWrapper = viewBinding.introSlot.secondView as TimeSlotBinding
                (viewWrapper.firstView as TextView).text = TimeHelpers.formatTime(timeString)
            }
        }
    }
}
