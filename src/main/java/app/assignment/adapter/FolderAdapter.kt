/*
 * Binds each StudyCourse into a TimerLayoutBinding row showing its name, its description and a
 * formatted date, and hands card clicks to ActionClickListener along with the folder. Users other
 * than students also get a rootLayout action through ActionClickListener3, while students have
 * that view hidden. Listeners are set afresh on every bind, so a recycled row does not keep the
 * previous folder's handler.
 */
package app.assignment.adapter

import android.widget.TextView
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionClickListener
import app.assignment.files.ActionClickListener3
import app.binding.TimerLayoutBinding
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import editing.EditActions
import java.text.DateFormat
import studymaterial.StudyCourse

/**
 * Lists StudyCourse folders; rows for null entries are cleared.
 */
class FolderAdapter (
    context: FragmentActivity?,
    val materialList: List<StudyCourse?>,
    val appUser: AppUser?,
    listener: StudyMaterialTopicFragment?

) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    val context: Context? = context
    val listener : EditActions? = listener

    class FolderViewHolder(val binding: TimerLayoutBinding) :
        RecyclerView.ViewHolder(binding.submitCard)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderAdapter.FolderViewHolder {
        return FolderViewHolder(
            TimerLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = materialList.size
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // A null entry clears the row's text and click listeners, then returns.
        val folder = materialList[position] ?: run {
            with(holder.binding) {
                submitCard.setOnClickListener(null)
                rootLayout.setOnClickListener(null)
                (submitButton as TextView).text = ""
                timerText.text = ""
                (progressIndicator as TextView).text = ""
            }
            // The return makes folder non-null for the rest of the method.
            return
        }
        val binding = holder.binding
         with (binding){
             submitCard.setOnClickListener(ActionClickListener(3 , folder , this@FolderAdapter , holder))
            (submitButton as TextView).text = folder.name
             timerText.text = folder.description
             // A null timestamp leaves the date text as the recycled view last had it.
             folder.timestamp?.let {
                 (progressIndicator as TextView).text = DateFormat.getDateInstance().format(it)
             }

             // appUser is fixed for the adapter, so every row takes the same branch, and a null
             // appUser counts as a non-student.
             if(appUser == AppUser.IS_STUDENT){
                rootLayout.isVisible = false
             }else{
                 rootLayout.isVisible = true
                 rootLayout.setOnClickListener(ActionClickListener3( 10, this@FolderAdapter , holder))
             }
         }
    }
}
