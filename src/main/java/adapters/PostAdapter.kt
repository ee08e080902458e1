/*
 * Shows learning requests as RecyclerView cards inflated through view binding. Each bind joins the
 * post's subjects into a title and builds a budget line. It also picks a subject icon by keyword,
 * loads it with Glide, formats the creation date and attaches a card click listener. hideActions
 * sets the apply button's visibility for every row. The adapter keeps the given list and reads it
 * only by position and size.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ModelListener
import com.midavel.learningapp.databinding.MatchingPostBinding
import app.listeners.ViewClickListener
import app.request.LearningRequest
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import java.text.DateFormat
import java.util.Locale

class PostAdapter(
    activity: FragmentActivity,
    val posts: List<LearningRequest>,
    listener: ModelListener,
    val hideActions: Boolean
) : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {

    /**
     * The activity is kept as a Context for inflating, reading strings and Glide loads.
     */
    val context: Context = activity

    val listener: ModelListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PostViewHolder {
        val binding = MatchingPostBinding.inflate(LayoutInflater.from(context), parent, false)
        return PostViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = posts[position]
        val binding = holder.binding

        // A new listener is made on every bind so it carries the post now at this position.
        binding.mainView.setOnClickListener(ViewClickListener(1, this, post))

        // Both branches set visibility because recycled holders keep whatever the last bind left.
        if (hideActions) {
            binding.applyButton.visibility = View.GONE
        } else {
            binding.applyButton.visibility = View.VISIBLE
        }

        var subjectString = ""
        val sb2 = StringBuilder()
        // The separator goes between items only. ["Math", "Physics"] gives "Math , Physics", and
        // an empty list gives "".
        for ((index, sub) in post.subjectList.withIndex()) {
            sb2.append(sub)
            if (index != post.subjectList.size - 1) {
                sb2.append(" , ")
            }
        }
        subjectString = sb2.toString()

        val subjectInfo = subjectString
        binding.titlePost.text = subjectInfo

        val subTitle = StringBuilder()
        // With no budget the subtitle is an empty string. With budget 500, a non-DOLLAR currency
        // and budgetType "hour", the text after the budget label is " - Rs.500/hour".
        post.budget?.also {
            subTitle.append(context.getString(R.string.budget))
            subTitle.append(" - ")
            if (post.currency == EducateCurrency.DOLLAR) {
                subTitle.append("$")
            } else {
                subTitle.append("Rs.")
            }
            subTitle.append(post.budget)
            if (post.budgetType != null) {
                subTitle.append("/")
                subTitle.append(post.budgetType)
            }
        }
        binding.subTitlePost.text = subTitle.toString()

        val img = binding.postImage
        val lowercaseSubject = subjectInfo.lowercase(Locale.ROOT)
        // The first keyword that matches wins. "Social Science" contains "science", which is
        // tested first, so it gets the science icon.
        val imageResource = if (lowercaseSubject.contains("math")) {
            R.drawable.icon_math
        } else if (lowercaseSubject.contains("science")) {
            R.drawable.icon_science
        } else if (lowercaseSubject.contains("social")) {
            R.drawable.icon_social_studies
        } else if (lowercaseSubject.contains("biolo")) {
            R.drawable.icon_biology
        } else if (lowercaseSubject.contains("physics")) {
            R.drawable.icon_physics
        } else if (lowercaseSubject.contains("chemistry")) {
            R.drawable.icon_chemistry
        } else if (lowercaseSubject.contains("english")) {
            R.drawable.icon_english
        } else {
            R.drawable.common_image_post
        }
        Glide.with(context).load(imageResource).into(img)

        post.postCreatedDate?.also {
            // The date uses the default locale's date-only format.
            val postedDate = DateFormat.getDateInstance().format(it)
            binding.datePost.text = postedDate
        }
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    class PostViewHolder(binding: MatchingPostBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: MatchingPostBinding = binding
    }

}
