/*
 * Binds each LearningRequest to a post card: the joined subjects as its title, a budget line, a
 * subject-based icon loaded with Glide, the creation date and a popup menu. Both the card click
 * and the menu icon click go through the ActionClickListener imported from app.assignment.files,
 * with the adapter and the current post as arguments.
 */
package app.adapters

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ModelListener
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.PostAdapterItemBinding
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherFragment
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import app.assignment.files.ActionClickListener
import app.request.LearningRequest
import java.text.DateFormat
import java.util.Locale

class PostAdapter(
    activity: FragmentActivity,
    private val postList: List<LearningRequest>,
    val findTeacherViewModel: FindTeacherViewModel,
    callback: FindTeacherFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context = activity
    val listener: ModelListener = callback


    class PostViewHolder(val binding: PostAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pricingBinding =
            PostAdapterItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return PostViewHolder(pricingBinding)
    }

    override fun getItemCount() = postList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = postList[position]
        val currentHolder = holder as PostViewHolder
        // The card click listener gets clickType 2 with this adapter and the post; what that does
        // is defined by the imported listener class.
        currentHolder.binding.rootLayout.setOnClickListener(
            ActionClickListener(
                2, this, currentItem
            )
        )
        val subjectList = currentItem.subjectList
        val subjects = StringBuilder()

        // The separator goes after every subject except the last, so ["Math", "Physics"] gives
        // "Math , Physics", and an empty list gives an empty title.
        for ((index, subject) in subjectList.withIndex()) {
            subjects.append(subject)

            if (subjectList.size - 1 != index) {
                subjects.append(" , ")
            }
        }
        currentHolder.binding.titlePost.text = subjects.toString()
        val budget = StringBuilder()
        // The budget line is built only when budget is non-null; otherwise the subtitle is set to
        // an empty string, which also clears text left over from a recycled row.
        currentItem.budget?.let {
            budget.append(context.getString(R.string.budget))
            budget.append(" - ")
            // Any currency other than DOLLAR shows "Rs.", so a budget of 500 with budgetType
            // "hour" reads as the budget string, then " - Rs.500/hour".
            if (currentItem.currency == EducateCurrency.DOLLAR) {
                budget.append("$")
            } else budget.append("Rs.")

            budget.append(currentItem.budget)
            currentItem.budgetType?.let {
                budget.append("/")
                budget.append(currentItem.budgetType)
            }
        }

        currentHolder.binding.subTitlePost.text = budget.toString()
        val str: String = subjects.toString()
        var imageView = 0
        // The checks run in order on the lowercased joined subjects and the first match wins, so
        // "Physics , Mathematics" gets the math icon, and "biolo" matches both "biology" and
        // "biological".
        if (str.lowercase(Locale.ROOT).contains("math")) {
            imageView = R.drawable.icon_math
        } else if (str.lowercase(Locale.ROOT).contains("science")) {
            imageView = R.drawable.icon_science
        } else if (str.lowercase(Locale.ROOT).contains("social")) {
            imageView = R.drawable.icon_social_studies
        } else if (str.lowercase(Locale.ROOT).contains("biolo")) {
            imageView = R.drawable.icon_biology
        } else if (str.lowercase(Locale.ROOT).contains("physics")) {
            imageView = R.drawable.icon_physics
        } else if (str.lowercase(Locale.ROOT).contains("chemistry")) {
            imageView = R.drawable.icon_chemistry
        } else if (str.lowercase(Locale.ROOT).contains("english")) {
            imageView = R.drawable.icon_english
        } else {
            imageView = R.drawable.common_image_post
        }
        val placeholderImage = Glide.with(context).load(imageView)
        placeholderImage.into(currentHolder.binding.postImage)
        // The date text is set only when postCreatedDate is non-null, formatted in the default
        // locale's date style.
        currentItem.postCreatedDate?.let {
            val formatDate = DateFormat.getDateInstance().format(it)
            currentHolder.binding.datePost.text = formatDate
        }

        // A new PopupMenu anchored to the menu icon is built and inflated on every bind, then
        // passed to the icon's click listener with clickType 0.
        val popupMenu = PopupMenu(
            context, currentHolder.binding.menuImage
        )

        popupMenu.inflate(
            R.menu.study_material_menu
        )
        currentHolder.binding.menuImage.setOnClickListener(
            ActionClickListener(
                clickType = 0,
                popupMenu,
                this,
                currentItem,
            )
        )
    }
}
