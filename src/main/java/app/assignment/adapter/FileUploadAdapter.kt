/*
 * Shows one row per picked file Uri, with its display name, a Glide thumbnail and an upload status
 * line. The status comes from uploadStatuses, which the owner replaces before rebinding, and it is
 * looked up by the name from fileNames rather than by the Uri. A status with no result yet shows a
 * progress percentage, true shows success in green, and false shows failure in red. Rows whose
 * name has no status entry hide the status area.
 */
package app.assignment.adapter

import com.google.android.material.progressindicator.LinearProgressIndicator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.DispatchingClickListener
import app.binding.AttachmentItemBinding
import com.midavel.learningapp.R
import app.model3.FileUploadStatus

class FileUploadAdapter(
    context: FragmentActivity?,
    dataList : ArrayList<Uri>,
    fileNames : LinkedHashMap<Uri, String>?,
) : RecyclerView.Adapter<FileUploadAdapter.FileUploadViewHolder>() {

    /**
     * Binding needs a non-null context, because every ContextCompat and Glide call below uses
     * context!!, which throws on null.
     */
    val context  : Context? = context
    /**
     * This holds the caller's ArrayList itself, not a copy, so later changes to that list appear
     * once the adapter is notified.
     */
    val uris : List<Uri> = dataList
    /**
     * Two Uris that map to the same name share one entry in uploadStatuses.
     */
    val fileNames : Map<Uri, String>? = fileNames

    // Upload state of each file, keyed by its file name
    var uploadStatuses: Map<String, FileUploadStatus>? = null

    class FileUploadViewHolder(val binding: AttachmentItemBinding) :
        RecyclerView.ViewHolder(binding.cardView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileUploadViewHolder {
        return FileUploadViewHolder(
            AttachmentItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent
            )
        )
    }

    override fun getItemCount() = uris.size
    override fun onBindViewHolder(holder: FileUploadViewHolder, position: Int) {
        val uri = uris[position]
        val binding = holder.binding

        with(binding){
            cardView.setOnClickListener { }
            // Everything below except the thumbnail needs a name, so a Uri missing from fileNames
            // leaves the title and status views as they were last bound.
            fileNames?.get(uri)?.let {
                titleText.text = it

                val statusUpdated = uploadStatuses?.containsKey(it) ?: false
                if (statusUpdated){
                    uploadStatuses?.get(it)?.let {uploadStatus ->
                        val statusUp = uploadStatus.fileStatus
                        when (statusUp) {
                            // A null fileStatus means the upload is still running, and if
                            // fileProgress is also null, nothing in the row changes. The progress
                            // is truncated, not rounded: a value whose double is 42.7 shows as 42
                            // and as "42 % Completed".
                            null -> {
                                uploadStatus.fileProgress?.let { progress ->
                                    val progressValue = progress.toDouble()

                                    pendingView.isVisible = true
                                    rejectButton.isVisible = true

                                    (rejectButton as LinearProgressIndicator).progress = progressValue.toInt()

                                    (textView as TextView).text = "${progressValue.toInt()} % Completed"
                                    (textView as TextView).setTextColor(
                                        ContextCompat.getColor(context!!, R.color.colorPrimary)
                                    )
                                }
                            }

                            // A finished upload hides the progress view but keeps the status area
                            // shown.
                            true -> {
                                pendingView.isVisible = true
                                rejectButton.isVisible = false
                                (textView as TextView).text = "Successfully Uploaded"
                                (textView as TextView).setTextColor(
                                    ContextCompat.getColor(context!!, R.color.green)
                                )
                            }

                            false -> {
                                pendingView.isVisible = true
                                rejectButton.isVisible = false
                                (textView as TextView).text = "Upload Failed Try Again"
                                (textView as TextView).setTextColor(
                                    ContextCompat.getColor(context!!, R.color.red_900)
                                )
                            }
                        }
                    }
                }else{
                    pendingView.isVisible = false
                }

            }

            // The thumbnail is loaded straight from the Uri, and if Glide cannot load it,
            // icon_upload_file is shown instead.
            Glide.with(context!!)
                .load(uri)
                .error(R.drawable.icon_upload_file)
                .into(acceptButton as ImageView)
            imageView.setOnClickListener(DispatchingClickListener(12 , this@FileUploadAdapter , holder))
        }
    }


}
