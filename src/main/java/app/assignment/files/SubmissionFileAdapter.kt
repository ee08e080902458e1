/*
 * Shows submitted upload files as cards with a type icon, a remote thumbnail and the file name,
 * and routes card taps to an item listener. Each bind attaches a SubmissionFileClickListener that
 * carries the file, this adapter, the bind position and the holder. That listener calls back into
 * viewingEvents with entries from submissions.
 */
package app.assignment.files

import com.bumptech.glide.Glide
import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners3.ItemListener
import app.model3.UploadFile
import app.binding.ViewerBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.StorageFileType
import com.google.android.material.card.MaterialCardView
import com.google.firebase.storage.FirebaseStorage

class SubmissionFileAdapter(
    activity: FragmentActivity,
    submissionList: List<UploadFile>,
    assignmentViewingEvents: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity
    val submissions: List<UploadFile> = submissionList
    val viewingEvents: ItemListener = assignmentViewingEvents
    /**
     * Root Firebase Storage reference. Each file's backendLocation is resolved as a child path of
     * it.
     */
    val storage = FirebaseStorage.getInstance().reference

    class SubmissionFileViewHolder(val binding: ViewerBinding) :
        RecyclerView.ViewHolder(binding.root as MaterialCardView)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val files: UploadFile = submissions[position]
        val binding = (holder as SubmissionFileViewHolder).binding
        (binding.root as MaterialCardView).setOnClickListener(
            SubmissionFileClickListener(files, this, position, holder)
        )

        /**
         * PDF, HTML and video files get their own placeholder icons. Any other type, including
         * null, uses the image icon.
         */
        var placeHolder = if (files.storageFileType == StorageFileType.PDF) {
            R.drawable.icon_pdf
        } else if (files.storageFileType == StorageFileType.HTML) {
            R.drawable.htmlcontent_icon
        } else if (files.storageFileType == StorageFileType.VIDEO) {
            R.drawable.icon_media
        } else {
            R.drawable.icon_image
        }

        /**
         * A file with no backendLocation passes a null model to Glide, so no storage reference is
         * built for it.
         */
        Glide.with(context)
            .load(files.backendLocation?.let { storage.child(it) })
            .placeholder(placeHolder)
            .into(binding.pdfView as ImageView)

        (binding.progressBar as TextView).setText(files.name)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The binding is built by hand, with each view looked up in turn. missingId follows the
        // current lookup, so the exception names the first view the layout lacks.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.assignment_file_view_item, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.close
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as ImageView?
        if (close != null) {
            missingId = com.midavel.learningapp.R.id.image
            val image = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.image) as ImageView?
            if (image != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<View>(view, R.id.name) as TextView?
                if (name != null) {
                    return SubmissionFileViewHolder(
                        ViewerBinding(view as MaterialCardView, close, image, name, 0)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return submissions.size
    }
}
