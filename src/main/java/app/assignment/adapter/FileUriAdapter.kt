/*
 * Shows a list of content URIs as attachment rows in a RecyclerView. For each bound row, the
 * adapter asks the ContentResolver for the URI's display name to use as the title. It also loads
 * the URI into an image view through Glide, with an upload-file placeholder, and attaches an
 * ActionClickListener3 that is given the adapter and the holder. The list passed in is stored by
 * reference, not copied, so changes made through the caller's list or through uris are both seen
 * by getItemCount and by binding.
 */
package app.assignment.adapter

import com.bumptech.glide.Glide
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.ActionClickListener3
import app.binding.AttachmentItemBinding
import com.midavel.learningapp.R

class FileUriAdapter(activity: FragmentActivity, dataList: ArrayList<Uri>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context
    private var dataList = ArrayList<Uri>()
    /**
     * Returns the same list object the adapter reads from, not a snapshot.
     */
    val uris: ArrayList<Uri> get() = dataList

    init {
        this.context = activity
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AttachmentItemBinding.inflate(
                LayoutInflater.from(context),
                parent
            )
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FileViewHolder instances.
        val fileHolder = holder as FileViewHolder
        val uri = dataList[position]
        val button = fileHolder.binding.cardView
        button.setOnClickListener { }
        val contentResolver = context.contentResolver
        var fileName: String? = null
        // If the query returns no cursor, fileName stays null and the title is set to null. use
        // closes the cursor once the block ends.
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.getColumnIndex(OpenableColumns.SIZE)

            // Move cursor to the first row
            cursor.moveToFirst()

            fileName = cursor.getString(nameColumnIndex)
        }
        fileHolder.binding.titleText.text = fileName

        Glide
            .with(context)
            .load(uri)
            .placeholder(R.drawable.icon_upload_file)
            .into(fileHolder.binding.acceptButton as ImageView)
        // The listener receives kind 9 together with this adapter and the row's holder.
        fileHolder.binding.imageView.setOnClickListener(
            ActionClickListener3(9,
                this,fileHolder)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The holder's item view is cardView, so cardView must be the view that the RecyclerView
     * attaches for the row.
     */
    class FileViewHolder(val binding: AttachmentItemBinding) : RecyclerView.ViewHolder(
        binding.cardView
    )
}
