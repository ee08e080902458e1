/*
 * Binds TeacherProfile entries into rows that use the student item layout. When showActions is
 * set, each row shows a pending area. Accept goes through MultiActionClickListener type 0 to
 * onAcceptClick, and reject goes through TimeSlotClickListener type 0 to onRejectClick on the same
 * TeacherActionListener. A row click goes to ActionClickListener with code 1, and a click on the
 * edit area goes to ClickRouter with code 1. The initial and the phone-or-email text follow the
 * same rules as the student list.
 */
package app.adapters2

import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.ClickRouter
import app.adapters.ActionClickListener
import app.binding.StudentListItemBinding
import app.helpers.AppUtils
import app.model3.TeacherProfile
import listeners.TeacherActionListener

class TeacherListAdapter(
    val context: FragmentActivity,
    val teachers: ArrayList<TeacherProfile>,
    val clickListener: TeacherActionListener,
    val showActions : Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val hideDetails : Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StudentListItemBinding.inflate(LayoutInflater.from(context),parent)
        return TeacherViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return teachers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TeacherViewHolder
        val currentTeacher = teachers[position]


        holder.itemView.setOnClickListener(ActionClickListener(1, this, holder, currentTeacher))

        val binding = holder.binding

        // Both branches set the pending area's visibility, so a recycled row never keeps a state
        // left by another row.
        if(showActions) {
            binding.pendingView.visibility = View.VISIBLE
            binding.acceptButton.setOnClickListener(MultiActionClickListener(0, this, holder, currentTeacher))
            // Accept and reject use different listener classes, but both read the listener from
            // this adapter and pass the row's teacher.
            binding.rejectButton.setOnClickListener(TimeSlotClickListener(this, holder, currentTeacher,0))
        } else {
            binding.pendingView.visibility = View.GONE
        }

        // A new random tint is picked on every bind, so a row's icon color can change when it is
        // rebound.
        binding.imageView.setBackgroundTintList( context.resources.getColorStateList(AppUtils.randomProfileIconColor()))

        val itemClickListener = ClickRouter(
            1,
            this,
            holder,
            currentTeacher)

        binding.editLayout.setOnClickListener(itemClickListener)

        if(hideDetails) {
            binding.editLayout.visibility = View.GONE
            binding.studentPhoneText.visibility = View.GONE

        }


        var name:String?
        try {
            // For an empty name, substring throws. The catch swallows it and leaves the previous
            // initial in place.
            name = currentTeacher.name?.substring(0, 1)
            binding.rankText.setText(name)
        } catch (e: Exception) {
        }

        name = currentTeacher.name
        binding.studentNameText.text = name

        // A phone number wins over an email. When both are null, the text keeps its earlier value.
        if(currentTeacher.phone != null)
            (binding.studentPhoneText as TextView).text = currentTeacher.phone
        else if(currentTeacher.email != null){
            (binding.studentPhoneText as TextView).text = currentTeacher.email
        }

    }

    class TeacherViewHolder(val binding: StudentListItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
