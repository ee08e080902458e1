/*
 * Shows a list of ListingItem entries in a RecyclerView, inflating one benefit layout per row and
 * binding only the item's name to its title view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.databinding.BenefitLayoutBinding
import app.listing.ListingItem

class BenefitAdapter(
    activity: FragmentActivity,
    private val benefits: List<ListingItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context = activity

    class BenefitViewHolder(val binding: BenefitLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        val pricingBinding =
            BenefitLayoutBinding.inflate(LayoutInflater.from(context), parent, false)

        return BenefitViewHolder(pricingBinding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem: ListingItem = benefits[position]
        // This cast works because onCreateViewHolder returns only BenefitViewHolder.
        val currentHolder = holder as BenefitViewHolder
        currentHolder.binding.title.text = currentItem.name
    }

    override fun getItemCount() = benefits.size


}
