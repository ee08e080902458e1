/*
 * Fills a RecyclerView with one row per StudentDetailItem. onCreateViewHolder inflates the row
 * layout, looks up three required child views and wraps them in a WebPageBinding kept by a
 * PostDetailViewHolder. onBindViewHolder then writes the title and the trimmed value of the item
 * at that position as text, and loads its icon with Glide. The context and the item list are fixed
 * at construction.
 */
package adapters

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.WebPageBinding
import app.report.StudentDetailItem
import com.midavel.learningapp.R

class PostDetailAdapter(
    activity: FragmentActivity,
    items: ArrayList<StudentDetailItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class PostDetailViewHolder(val binding: WebPageBinding) :
        RecyclerView.ViewHolder(binding.root)

    val context: Context
    val items: List<StudentDetailItem>

    init {
        this.context = activity
        this.items = items
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against parent with attachToRoot false, so layout params come from
        // the parent while RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.student_post_detail_item, parent, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = com.midavel.learningapp.R.id.image
        // Each lookup runs only if the previous view was found, and missingId is set just before
        // it. If image is found but title is not, the exception names title.
        val image = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.image) as ImageView?
        if (image != null) {
            missingId = com.midavel.learningapp.R.id.title
            val title = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
            if (title != null) {
                missingId = R.id.value
                val value = ViewBindings.findChildViewById<View>(view, R.id.value) as TextView?
                if (value != null) {
                    // The root view of the layout must be a RelativeLayout, or this cast throws.
                    val binding = WebPageBinding(view as RelativeLayout, image, title, value, 2)
                    return PostDetailViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing view ends creation with an exception, and no holder is returned.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a PostDetailViewHolder.
        val postDetailViewHolder = holder as PostDetailViewHolder
        val binding = postDetailViewHolder.binding
        val postDetailItem = items[position]

        // A failure in the casts or in setText is printed, and the row keeps its previous text.
        // The image load below sits outside the try, so it still runs.
        try {
            (binding.progressBar as TextView).text = postDetailItem.title
            (binding.webView as TextView).text = postDetailItem.value?.trim()
        } catch (e : Exception){
            e.printStackTrace()
        }
        // Glide is tied to the activity passed in as context, and the icon is loaded into the view
        // bound as content.
        Glide.with(context)
            .load(postDetailItem.icon)
            .into(binding.content as ImageView)


    }
}
