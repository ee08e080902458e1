/*
 * Fills the pages of a zhpan banner with testimonials. The banner inflates the layout returned by
 * getLayoutId and calls bindData for each page. bindData checks that all four child views exist,
 * wraps them in a CardLayoutBinding and copies the item's name, organization and comment into its
 * text views.
 */
package app.model4

import app.model.Testimonial

import android.view.View

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.CardLayoutBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R

class CustomerReviewDelegate() : BaseBannerAdapter<Testimonial?>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.customer_review_item
    }

    /**
     * The views are looked up on every bind, not once per holder.
     */
    override fun bindData(holder: BaseViewHolder<Testimonial?>, item: Testimonial?, position: Int, pageSize: Int) {
        val itemView = holder.itemView
        // missingId follows the lookup in progress, so when the chain stops the exception reports
        // the first absent id, such as R.id.name when comment and image were found.
        var missingId = R.id.comment
        var binding: CardLayoutBinding? = null
        val comment = ViewBindings.findChildViewById<View>(itemView, R.id.comment) as TextView?
        if (comment != null) {
            missingId = com.midavel.learningapp.R.id.image
            val image = ViewBindings.findChildViewById<View>(itemView, com.midavel.learningapp.R.id.image) as ImageView?
            if (image != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<View>(itemView, R.id.name) as TextView?
                if (name != null) {
                    missingId = R.id.organization
                    val organization = ViewBindings.findChildViewById<View>(itemView, R.id.organization) as TextView?
                    if (organization != null) {
                        binding = CardLayoutBinding(itemView as LinearLayout, comment, image, name, organization)
                    }
                }
            }
        }
        // binding stays null unless every one of the four lookups succeeded, so this single check
        // covers all failure points.
        if (binding == null) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        (binding.detailText as TextView).text = item?.name
        (binding.valueText as TextView).text = item?.organization
        (binding.titleText as TextView).text = item?.comment
    }
}
