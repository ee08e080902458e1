/*
 * Shows the study-material sort options in a RecyclerView, one row per StudyMaterialFilter, each
 * with an icon for its type, its name and a radio button. onCreateViewHolder inflates a
 * FilterItemBinding and wraps it in a FilterViewHolder. onBindViewHolder fills that row from
 * items[position] and clicks the radio button of the row whose type equals selectedFilter. It then
 * gives both the row container and the radio button a FilterClickListener, built from the adapter,
 * the position and a map from each filter type to the matching SelectionListener call.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.adapter

import android.widget.TextView
import android.widget.ImageView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.adapter.FilterClickListener
import app.binding.FilterItemBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialFilterEnum
import listeners.SelectionListener
import studymaterial.StudyMaterialFilter

class StudyMaterialFilterAdapter(val context: FragmentActivity, val items: List<StudyMaterialFilter>,
                                 val callback: SelectionListener,
                                 val selectedFilter: StudyMaterialFilterEnum
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class FilterViewHolder(val binding: FilterItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Inflates with the activity passed into the constructor rather than with the parent's
         * context.
         */
        val binding = FilterItemBinding.inflate(LayoutInflater.from(context), parent)
        return FilterViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a FilterViewHolder.
        with((holder as FilterViewHolder).binding) {
            val item = items[position]
            // All three types get the same primary-colour tint; only the drawable differs.
            when (item.type) {
                StudyMaterialFilterEnum.SORT_BY_DATE -> {
                    (holder.binding.imageView as ImageView).setImageResource(R.drawable.icon_sort_numberdate_ascending_order)
                    (imageView as ImageView).setColorFilter(context.getColor(R.color.colorPrimary))
                }
                StudyMaterialFilterEnum.SORT_BY_NAME -> {
                    (holder.binding.imageView as ImageView).setImageResource(R.drawable.icon_sort_alphabet_ascending_order)
                    (imageView as ImageView).setColorFilter(context.getColor(R.color.colorPrimary))
                }
                StudyMaterialFilterEnum.MOST_VIEWS -> {
                    (holder.binding.imageView as ImageView).setImageResource(R.drawable.icon_sort_big_to_small)
                    (imageView as ImageView).setColorFilter(context.getColor(R.color.colorPrimary))
                }
            }
            // This runs on every bind, so the selected row is clicked again each time it is
            // rebound, for example after scrolling back into view.
            if(item.type == selectedFilter){
                radioButton.performClick()
            }
            // Each filter type maps to the callback that applies it
            val filterMap = mapOf<StudyMaterialFilterEnum, () -> Unit>(
                StudyMaterialFilterEnum.SORT_BY_DATE to { callback.onSortByDate() },
                StudyMaterialFilterEnum.SORT_BY_NAME to { callback.onSortByName() },
                StudyMaterialFilterEnum.MOST_VIEWS to { callback.onMostViewed() },
            )

            // The map is rebuilt on every bind, and the listener keeps the bound position, not the
            // item itself.
            val clickListener = FilterClickListener(this@StudyMaterialFilterAdapter, position, filterMap)

            // The container and the radio button share one listener, so a tap on either one goes
            // the same way.
            container.setOnClickListener(clickListener)
            radioButton.setOnClickListener(clickListener)
            (textView as TextView).text = item.name
        }
    }


}
