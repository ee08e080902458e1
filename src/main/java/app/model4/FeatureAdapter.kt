/*
 * Lists pricing features in rows from pricing_feature_item, each showing the feature title
 * followed by tick or cross icons. onCreateViewHolder checks five child views and stores them in a
 * TeacherChatBinding held by FeatureHolder. onBindViewHolder turns the title into a
 * SpannableString whose last character is drawn as an info icon. It also attaches a click listener
 * given the feature and this adapter, and picks the icons from the feature's free and professional
 * flags. The hideIcons constructor flag applies to every row alike.
 */
package app.model4

import app.model.FeatureCard

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.ActionClickListener3
import app.binding.TeacherChatBinding
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R

class FeatureAdapter(val context: Context, private val features: List<FeatureCard?>, private val hideIcons: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return features!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.pricing_feature_item, parent, false)
        // missingId tracks the id being looked up, so the exception names the first of the five
        // views not found.
        var missingId = R.id.enterprise_icon
        val enterpriseIcon = ViewBindings.findChildViewById<View>(itemView, R.id.enterprise_icon) as ImageView?
        if (enterpriseIcon != null) {
            missingId = R.id.enterprise_layout
            val enterpriseLayout = ViewBindings.findChildViewById<View>(itemView, R.id.enterprise_layout) as RelativeLayout?
            if (enterpriseLayout != null) {
                missingId = R.id.feature_item
                val featureItem = ViewBindings.findChildViewById<View>(itemView, R.id.feature_item) as LinearLayout?
                if (featureItem != null) {
                    missingId = R.id.professional_icon
                    val professionalIcon = ViewBindings.findChildViewById<View>(itemView, R.id.professional_icon) as ImageView?
                    if (professionalIcon != null) {
                        missingId = com.midavel.learningapp.R.id.title
                        val title = ViewBindings.findChildViewById<View>(itemView, com.midavel.learningapp.R.id.title) as TextView?
                        if (title != null) {
                            return FeatureHolder(TeacherChatBinding(itemView as RelativeLayout, enterpriseIcon, enterpriseLayout, featureItem, professionalIcon, title))
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val featureHolder = holder as FeatureHolder
        val feature = features!![position]
        val text = feature!!.title
        val spannable = SpannableString(text)
        // The drawable is loaded on every bind, and setBounds takes pixels, so the icon is 28 by
        // 28 pixels at any screen density.
        val id = context.resources.getDrawable(R.drawable.icon_info_new)
        id.setBounds(0, 0, 28, 28)
        val imageSpan = ImageSpan(id, ImageSpan.ALIGN_BOTTOM)
        if (text != null) {
            // The span covers only the last character, which is drawn as the icon instead of
            // shown; for "Storage!" (length 8) the span runs from 7 to 8, replacing the "!".
            spannable.setSpan(imageSpan, text.length - 1, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val binding: TeacherChatBinding? = featureHolder.binding
        (binding!!.textView as TextView).text = spannable
        (binding.textView as TextView).setOnClickListener(ActionClickListener3(5, feature, this))
        val textContainer: RelativeLayout = binding.textContainer as RelativeLayout
        val imageView: ImageView = binding.imageView as ImageView
        // With hideIcons set, the icon and its container are hidden and no image is assigned;
        // otherwise both are shown, with a tick only when free is exactly true, so false and null
        // both give a cross.
        if (hideIcons) {
            imageView.visibility = View.GONE
            textContainer.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            textContainer.visibility = View.VISIBLE
            if (feature.free == true) {
                imageView.setImageResource(R.drawable.pricing_icon_tick_yellow)
            } else {
                imageView.setImageResource(R.drawable.pricing_icon_cross)
            }
        }
        // This icon is set whatever hideIcons says, and a null professional counts as false.
        if (feature.professional == true) {
            (binding.firstList as ImageView).setImageResource(R.drawable.pricing_icon_tick)
        } else {
            (binding.firstList as ImageView).setImageResource(R.drawable.pricing_icon_cross);
        }
    }

    class FeatureHolder(binding: TeacherChatBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: TeacherChatBinding?

        init {
            this.binding = binding
        }
    }
}
