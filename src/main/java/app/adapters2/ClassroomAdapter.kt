/*
 * Lists classrooms and marks the one whose id matches selectedClassroom with a check image. A tap
 * on a row goes to ActionClickListener with code 2 and the classroom. Teachers also get a delete
 * button wired to DispatchingClickListener with code 4. That button is hidden on the selected row
 * and on every row when isReadOnly is set. Other users never see it.
 */
package app.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.enums.AppUser
import adapters.ActionClickListener
import app.assignment.files.DispatchingClickListener
import app.binding.ClassroomItemBinding
import listeners.ClassroomSelectionListener
import app.model3.ClassroomData

class ClassroomAdapter(
    val context: FragmentActivity,
    val classrooms: List<ClassroomData>,
    val selectedClassroom: ClassroomData,
    val listener: ClassroomSelectionListener,
    val userType: AppUser?,
    val isReadOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.classroom_list_item, parent,false)
        val binding = ClassroomItemBinding.bind(view)
        return ClassroomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ClassroomViewHolder
        val classroom = classrooms[position]

        // A new listener is made on every bind, so it always carries the classroom now shown in
        // this row.
        holder.itemView.setOnClickListener(ActionClickListener(2, this, classroom))

        holder.binding.title.text = classroom.name

        // Each branch sets both views' visibility, because recycled rows keep whatever the last
        // bind left. For a teacher, the selected row shows only the check; other rows show delete
        // unless isReadOnly, in which case they show neither.
        if (userType == AppUser.IS_TEACHER) {
            holder.binding.deleteClassroom.setOnClickListener(DispatchingClickListener(4, classroom, this))
            // Rows are matched by id, not by object identity.
            if (selectedClassroom.id == classroom.id) {
                holder.binding.checkImage.visibility = View.VISIBLE
                holder.binding.deleteClassroom.visibility = View.GONE
            } else {
                if (isReadOnly) {
                    holder.binding.checkImage.visibility = View.GONE
                    holder.binding.deleteClassroom.visibility = View.GONE
                } else {
                    holder.binding.checkImage.visibility = View.GONE
                    holder.binding.deleteClassroom.visibility = View.VISIBLE
                }
            }
        } else {
            holder.binding.deleteClassroom.visibility = View.GONE
            if (selectedClassroom.id == classroom.id) {
                holder.binding.checkImage.visibility = View.VISIBLE
            } else {
                holder.binding.checkImage.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return classrooms.size
    }

    class ClassroomViewHolder(val binding: ClassroomItemBinding) : RecyclerView.ViewHolder(binding.root)
}
