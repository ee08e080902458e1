/*
 * Lists question filters as rows with an icon, a name and a radio button, and reports the chosen
 * filter type to a FilterSelectionListener. The radio button is checked for the row whose type
 * equals the filter passed in at construction. A click on the row or on the button sends that
 * row's type to the listener without changing any check mark here.
 */
package app.test.adapters

import android.widget.TextView
import android.widget.ImageView
import android.widget.RadioButton
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilterItemBinding
import listeners.FilterSelectionListener
import app.test.model.QuestionFilter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum

class QuestionFilterAdapter(
    activity: FragmentActivity,
    filters: ArrayList<QuestionFilter>,
    filterSelected: FilterSelectionListener,
    selectedFilterEnum: QuestionFilterEnum


) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val filters: List<QuestionFilter> = filters
    /**
     * Used to inflate rows and to resolve the bookmark tint color.
     */
    val context: Context = activity
    val filterSelected = filterSelected
    /**
     * Nothing in this class reassigns it, so clicks alone never move the check mark; it stays on
     * the construction-time filter.
     */
    val selectedFilter = selectedFilterEnum

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FilterItemBinding.inflate(LayoutInflater.from(context), parent)
        return FilterViewHolder(binding)
    }

    class FilterViewHolder(val binding: FilterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // get the binding element
        val binding = (holder as FilterViewHolder).binding


        // Each filter type picks its own icon. Only BOOKMARKED also tints the icon with the
        // primary color, and VISITED sets no icon at all.
        when (filters[position].type) {
            QuestionFilterEnum.ALL -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_all)
            }


            QuestionFilterEnum.BOOKMARKED -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_bookmark)
                (binding.imageView as ImageView).setColorFilter(context.getColor(R.color.colorPrimary))
            }

            QuestionFilterEnum.CORRECTED -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_correct)
            }



            QuestionFilterEnum.IN_CORRECT -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_cross)
            }


            QuestionFilterEnum.ATTEMPTED -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_attempted)
            }

            QuestionFilterEnum.UNATTEMPTED -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_missed)
            }

            QuestionFilterEnum.VISITED -> {
            }

            QuestionFilterEnum.NOT_VISITED -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.icon_missed)
            }
        }


        // if it is initially selected. Setting the checked state directly does not invoke the
        // click listeners, including any left on a recycled row.
        (binding.radioButton as RadioButton).isChecked = filters[position].type == selectedFilter


        // clicking the row or the radio button selects this filter
        binding.container.setOnClickListener {
            // Uses the position captured at bind, so the reported type is the one the row showed
            // when it was last bound.
            filterSelected.onFilterSelected(filters[position].type)
        }

        binding.radioButton.setOnClickListener {
            filterSelected.onFilterSelected(filters[position].type)
        }

        (binding.textView as TextView).text = filters[position].name
    }


}
