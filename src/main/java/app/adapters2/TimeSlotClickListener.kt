/*
 * One click listener whose stored type picks one of three actions on its untyped fields. The
 * adapter constructor covers type 0, a reject for a TeacherListAdapter row, and any other type,
 * which sets a SlotAdapter slot's end time from a MaterialTimePicker held in the teacher field.
 * The second constructor always uses type 1. Type 1 saves the picked time as the teacher's intro
 * slot start through the fragment's view model and shows the time in the fragment's footer.
 */
package app.adapters2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import app.model3.TeacherProfile
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.google.android.material.timepicker.MaterialTimePicker
import schedule.SlotAdapter
import schedule2.Slot
import java.util.HashMap

class TimeSlotClickListener : View.OnClickListener {

    val type : Int
    val teacher : Any
    val owner : Any
    val holder : Any


    /**
     * The type passed here must match the objects given: 0 needs a TeacherListAdapter, its
     * TeacherViewHolder and a TeacherProfile. Any value other than 0 or 1 needs a SlotAdapter, a
     * SlotViewHolder and a MaterialTimePicker as teacher.
     */
    constructor(adapter : RecyclerView.Adapter<*>,
                holder : RecyclerView.ViewHolder,
                teacher : Any,
                type: Int
                    )
    {
        this.type = type
        this.teacher = teacher
        this.owner = adapter
        this.holder = holder

    }

    constructor(
        teacher: TeacherProfile,
        timePicker: MaterialTimePicker,
        tabProfileFragment: TabProfileFragment
                ) {
            type = 1
        this.teacher = teacher
        this.owner = timePicker
        this.holder = tabProfileFragment


    }


    override fun onClick(v: View?) {
        when (type) {
            0 -> {

                owner as TeacherListAdapter

                holder as TeacherListAdapter.TeacherViewHolder

                teacher as TeacherProfile

                val currentPosition = holder.bindingAdapterPosition

                owner.clickListener.onRejectClick(teacher)
            }
            1 -> {

                teacher as TeacherProfile

                owner as MaterialTimePicker

                holder as TabProfileFragment

                val values = TabProfileFragment.DEFAULT_VALUE

                val updates = HashMap<String , Any>()

                // An existing slotForIntro is changed in place, so the teacher object shows the
                // new start even before the update is saved. Only the start fields come from the
                // picker.
                val slot = this.teacher.slotForIntro ?: Slot(6,22,0,0)
                slot.startHour = owner.hour
                slot.startMin = owner.minute

                updates.put("slotForIntro",slot)

                // The update is sent only when the teacher has an id. The footer text below is set
                // either way.
                this.teacher.id?.let {
                    holder.miscViewModel.updateTeacherProfile(it,updates)
                }

                // The minute is not zero-padded, so a pick of 9:05 gives "9:5" to
                // AppUtils.formatTime.
                val string = "${owner.hour}:${owner.minute}"

                holder.binding!!.footerBinding.slotBinding.fourthView.text = AppUtils.formatTime(string)
            }
            else -> {
                owner as SlotAdapter

                holder as SlotAdapter.SlotViewHolder

                teacher as MaterialTimePicker

                val position = holder.bindingAdapterPosition

                val list = owner.slotList

                // Only the end time changes here. A pick of 17:45 sets endHour 17 and endMin 45
                // and leaves the start as it was.
                list[position].endHour = teacher.hour
                list[holder.bindingAdapterPosition].endMin = teacher.minute
                owner.slotChangeListener.onSlotsChanged(owner.dayIndex,list)
                owner.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
