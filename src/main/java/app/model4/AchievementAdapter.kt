/*
 * Shows a list of StatsCard entries as rows inflated from our_achievement_item, each wrapped in a
 * ViewerBinding that AchievementHolder keeps. onCreateViewHolder looks up the three child views
 * once per holder and builds the binding from them. onBindViewHolder then only fills those views
 * with one entry's title, numbers and image, so a recycled holder needs no further lookups.
 */
package app.model4

import app.model.StatsCard

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ViewerBinding
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R

class AchievementAdapter(private val context: FragmentActivity, private val achievements: List<StatsCard?>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    override fun getItemCount(): Int {
        return achievements.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.our_achievement_item, parent, false)
        // missingId is advanced before each lookup, so the exception names the first id not found;
        // for example, with image present but number absent, the message ends with the resource
        // name of R.id.number.
        var missingId = com.midavel.learningapp.R.id.image
        val image = ViewBindings.findChildViewById<View>(itemView, com.midavel.learningapp.R.id.image) as ImageView?
        if (image != null) {
            missingId = R.id.number
            val number = ViewBindings.findChildViewById<View>(itemView, R.id.number) as TextView?
            if (number != null) {
                missingId = com.midavel.learningapp.R.id.title
                val title = ViewBindings.findChildViewById<View>(itemView, com.midavel.learningapp.R.id.title) as TextView?
                if (title != null) {
                    // the last argument selects this layout's variant of the binding
                    return AchievementHolder(ViewerBinding(itemView as LinearLayout, image, number, title, 6))
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val achievementHolder = holder as AchievementHolder
        // The list type allows null entries, but the !! below throws NullPointerException for one,
        // so every bound position must hold a StatsCard.
        val achievement = achievements[position]
        val binding: ViewerBinding = achievementHolder.binding
        (binding.pdfView as TextView).text = achievement!!.title
        (binding.progressBar as TextView).text = achievement.numbers
        // Glide loads the image asynchronously and, being tied to the activity passed as context,
        // stops the request with that activity's lifecycle.
        Glide.with(context).asDrawable().load(achievement.image).into(binding.photoView as ImageView)
    }

    class AchievementHolder(binding: ViewerBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: ViewerBinding

        init {
            this.binding = binding
        }
    }
}
