/*
 * Passes a click on a student row's edit area to the adapter's StudentActionListener as
 * onEditClick, together with that row's student.
 */
package app.adapters2

import android.view.View
import app.model3.UserProfile

class StudentItemClickListener (

    val adapter : StudentListAdapter,
    val holder: StudentListAdapter.StudentViewHolder,
    val student : UserProfile

) : View.OnClickListener {


    override fun onClick(v: View?) {

        val currentPosition = holder.bindingAdapterPosition

        adapter.clickListener.onEditClick(student)

    }

}
