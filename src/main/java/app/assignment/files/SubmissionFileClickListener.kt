/*
 * Routes a tap on a submission card by storage type. HTML calls onAdd and video calls onRemove
 * with the file at the bind-time position, and every other type calls onListLoaded with the
 * holder's current position and the full list.
 */
package app.assignment.files

import android.view.View
import app.model3.UploadFile
import com.midavel.theteachingapp.enums.StorageFileType

class SubmissionFileClickListener(
    val item: UploadFile,
    val adapter: SubmissionFileAdapter,
    val position: Int,
    val holder: SubmissionFileAdapter.SubmissionFileViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (item.storageFileType) {
            StorageFileType.HTML -> {
                adapter.viewingEvents.onAdd(adapter.submissions[position])
            }
            StorageFileType.VIDEO -> {
                adapter.viewingEvents.onRemove(adapter.submissions[position])
            }
            else -> {
                adapter.viewingEvents.onListLoaded(
                    holder.bindingAdapterPosition,
                    adapter.submissions
                )
            }
        }

    }
}
