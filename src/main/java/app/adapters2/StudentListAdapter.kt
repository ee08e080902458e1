/*
 * Binds UserProfile entries into student rows. Each row shows an initial, a name and a phone
 * number or email. A click on the whole row goes to AdapterClickListener with code 1, and a click
 * on the edit area goes to StudentItemClickListener, which calls onEditClick. When hideActions is
 * set, the edit area and the contact text are hidden on every row.
 */
package app.adapters2

import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.StudentListItemBinding
import app.helpers.AppUtils
import app.chat.AdapterClickListener
import app.model3.UserProfile
import listeners.StudentActionListener

class StudentListAdapter(
    val context: FragmentActivity,
    val students: List<UserProfile>,
    val clickListener: StudentActionListener,
    val hideActions : Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val hideDetails : Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StudentListItemBinding.inflate(LayoutInflater.from(context),parent)
        return StudentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return students.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StudentViewHolder
        val currentDoubt = students[position]


        holder.itemView.setOnClickListener(AdapterClickListener(1, this, holder, currentDoubt))

        val binding = holder.binding

        // The accept and reject buttons get empty listeners, so tapping them does nothing in this
        // list.
        binding.acceptButton.setOnClickListener {}
        binding.rejectButton.setOnClickListener {}

        // A new random tint is picked on every bind, so a row's icon color can change when it is
        // rebound.
        binding.imageView.setBackgroundTintList( context.resources.getColorStateList(AppUtils.randomProfileIconColor()))

        val itemClickListener = StudentItemClickListener(
            this,
            holder,
            currentDoubt)

        binding.editLayout.setOnClickListener(itemClickListener)

        // Views are only set to GONE here and never back to VISIBLE. That holds because
        // hideActions is fixed for the life of the adapter.
        if(hideActions) {
            binding.editLayout.visibility = View.GONE
            binding.studentPhoneText.visibility = View.GONE

        }

        if(hideDetails) {
            binding.studentPhoneText.visibility = View.GONE

        }


        var name:String?
        try {
            // For an empty name, substring(0, 1) throws. The catch swallows it, so rankText keeps
            // whatever it showed before. A null name sets null text.
            name = currentDoubt.name?.substring(0, 1)
            binding.rankText.setText(name)
        } catch (e: Exception) {
        }

        name = currentDoubt.name
        binding.studentNameText.text = name

        // A phone number wins over an email. When both are null, the contact text is left as it
        // was.
        if(currentDoubt.phone != null)
            (binding.studentPhoneText as TextView).text = currentDoubt.phone
        else if(currentDoubt.email != null){
            (binding.studentPhoneText as TextView).text = currentDoubt.email
        }


    }

    class StudentViewHolder(val binding: StudentListItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
