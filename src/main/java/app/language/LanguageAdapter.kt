/*
 * Shows a searchable list of language rows in a RecyclerView and, when a row is tapped, asks in a
 * dialog whether to switch to that language. The adapter keeps two lists. displayedItems is what
 * the RecyclerView draws, and the LanguageFilter held in filter rewrites it in place.
 * originalItems is a copy taken at construction, and every filter pass reads from it.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.databinding.ChangeLanguageItemBinding
import com.midavel.learningapp.R
import app.listeners2.RestartOrQueueDialogListener

class LanguageAdapter(
    private val context: FragmentActivity,
    val displayedItems: ArrayList<Language>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate copy, so clearing and refilling displayedItems during filtering never loses rows.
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
        binding.title.text = displayedItems[position].language
        // A tapped language is applied as Settings' change dialog applies one: asked, stored, and the app restarted.
        binding.root.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, because filtering
            // can move the row in between.
            val item = displayedItems[holder.bindingAdapterPosition]
            // A row without a code does nothing when tapped.
            val code = item.code ?: return@setOnClickListener
            AlertDialog.Builder(context).setTitle(context.getString(R.string.change_language))
                .setMessage(context.getString(R.string.do_you_want_change_lang) + " " + item.language.trim())
                .setPositiveButton(context.getString(R.string.yes), RestartOrQueueDialogListener(code, context, 1))
                .setNegativeButton(context.getString(R.string.no), null)
                .show()
        }

    }

    override fun getItemCount(): Int {
        return displayedItems.size

    }
}
