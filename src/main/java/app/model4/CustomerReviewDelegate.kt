package app.model4

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.CardLayoutBinding
import app.delegates.BaseDelegate
import app.delegates.DelegateViewHolder
import app.views.ViewFinder
import com.midavel.learningapp.R

class CustomerReviewDelegate() : BaseDelegate<Testimonial?>() {
    override fun getLayoutResId(): Int {
        return R.layout.customer_review_item
    }

    /**
     * The views are looked up on every bind, not once per holder, and holder must be non-null.
     */
    override fun bindView(holder: DelegateViewHolder?, item: Testimonial?, position: Int) {
        val itemView = holder!!.itemView
        // missingId tracks the current lookup (comment, image, name, organization), so the
        // exception names the first view missing.
        var missingId = R.id.comment
        var binding: CardLayoutBinding? = null
        val comment = ViewFinder.findChild(R.id.comment, itemView) as TextView?
        if (comment != null) {
            missingId = com.razorpay.R.id.image
            val image = ViewFinder.findChild(com.razorpay.R.id.image, itemView) as ImageView?
            if (image != null) {
                missingId = R.id.name
                val name = ViewFinder.findChild(R.id.name, itemView) as TextView?
                if (name != null) {
                    missingId = R.id.organization
                    val organization = ViewFinder.findChild(R.id.organization, itemView) as TextView?
                    if (organization != null) {
                        binding = CardLayoutBinding(itemView as LinearLayout, comment, image, name, organization)
                    }
                }
            }
        }
        // binding stays null only if one of the four lookups failed.
        if (binding == null) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        (binding.detailText as TextView).text = item?.name
        (binding.valueText as TextView).text = item?.organization
        (binding.titleText as TextView).text = item?.comment
    }
}
