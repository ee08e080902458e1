package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.databinding.ChangeLanguageItemBinding

/**
 * Shows one row per language; displayedItems is cleared and refilled by LanguageFilter, never
 * replaced.
 */
class LanguageAdapter(
    private val context: FragmentActivity,
    val displayedItems: ArrayList<Language>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copy of the starting items; filtering always reads from here, so clearing displayedItems
     * loses nothing.
     */
    val originalItems = ArrayList(displayedItems)
    val filter = LanguageFilter(this)

    class ItemViewHolder(val binding: ChangeLanguageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding =
            ChangeLanguageItemBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ItemViewHolder).binding
        // Position indexes displayedItems, so getItemCount must report the same list's size.
        binding.title.text = displayedItems[position].language

    }

    override fun getItemCount(): Int {
        return displayedItems.size

    }
}
