/*
 * A generic RecyclerView adapter shows each item as one text row in the platform's
 * simple_list_item_1 layout, with the label taken from the name function, and calls onPick with
 * that item when the row is tapped. MediumAdapter and SubjectAdapter fix the item type to Stream
 * or Subject, label rows by name, and send taps to FourthListener.onFourth or
 * FifthListener.onFifth.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listing.Stream
import app.listing.Subject
import callbacks2.FifthListener
import callbacks2.FourthListener

/** A list of names for the student's selection pages; a tap hands the item to the page. */
open class NameListAdapter<T>(
    private val context: Context,
    private val items: List<T>,
    private val name: (T) -> String?,
    private val onPick: (T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = name(items[position])
        // The lambda captures the position from bind time, so a tap picks the item this row was
        // last bound to.
        holder.itemView.setOnClickListener { onPick(items[position]) }
    }
}

class MediumAdapter(context: Context, list: List<Stream>, listener: FourthListener) :
    NameListAdapter<Stream>(context, list, { it.name }, listener::onFourth)

class SubjectAdapter(context: Context, val subjects: List<Subject>, val listener: FifthListener) :
    NameListAdapter<Subject>(context, subjects, { it.name }, listener::onFifth)
