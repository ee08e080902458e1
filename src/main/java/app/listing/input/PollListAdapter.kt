/*
 * Shows poll questions as cards, one per PollQuestion in pollList, and each card holds its options
 * in a nested list run by PollResultOptionAdapter. Cards are inflated from poll_list_item, and
 * every required child view is found before the binding is built. When a card is bound, it gets
 * its date and question text, and editable together with the poll's submitted state decides which
 * controls show. The nested adapter reports a chosen option through a callback, which records it
 * in selectedPositions under the poll's id, so each card keeps its own choice.
 */
package app.listing.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.callbacks.PollMakingCallbacks
import app.poll.PollOption
import app.poll.PollQuestion
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import com.google.android.material.button.MaterialButton
import java.text.DateFormat

/**
 * When editable is true, the card's secondLayout is hidden and the submit control shows for polls
 * not yet submitted; when false, secondLayout shows and the submit control is hidden.
 */
class PollListAdapter(
    val context: FragmentActivity,
    val pollList: List<PollQuestion>,
    private val editable: Boolean,
    val listener: PollListFragment,
    val resultListener: PollListFragment
) :
    RecyclerView.Adapter<PollListAdapter.PollListViewHolder>(), PollMakingCallbacks {

    class PollListViewHolder(val binding: ImageCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The required children are looked up in a fixed order, and missingId is set before each
     * lookup, so the exception names the first view that is absent and no later view is checked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.poll_list_item, parent, false)
        // id of the first required child view that could not be found
        var missingId = R.id.date
        val date = ViewBindings.findChildViewById<View>(view, R.id.date) as TextView?
        if (date != null) {
            missingId = R.id.edit
            val edit = ViewBindings.findChildViewById<View>(view, R.id.edit) as RelativeLayout?
            if (edit != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.submit_button
                    val submitButton = ViewBindings.findChildViewById<View>(view, R.id.submit_button) as MaterialButton?
                    if (submitButton != null) {
                        missingId = R.id.test_image
                        val testImage = ViewBindings.findChildViewById<View>(view, R.id.test_image) as ImageView?
                        if (testImage != null) {
                            missingId = com.midavel.learningapp.R.id.title
                            val title = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
                            if (title != null) {
                                // The root view must be a RelativeLayout, or the cast throws
                                // ClassCastException.
                                val binding = ImageCardBinding(
                                    view as RelativeLayout, date, edit, recyclerView, submitButton, testImage, title
                                )
                                return PollListViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The !! and the casts below throw at bind time if the binding lacks a view or holds a view of
     * another type.
     */
    override fun onBindViewHolder(holder: PollListViewHolder, position: Int) {
        val poll = pollList[position]
        with(holder.binding) {
            // Typed views of kind 2 (see onCreateViewHolder).
            val moreBackView = this.moreBackView!!
            val titleText = this.titleText as TextView
            val containerView = this.containerView as TextView
            val dynamicText = this.dynamicText as RecyclerView
            if (editable) {
                secondLayout.visibility = View.GONE
            } else {
                secondLayout.visibility = View.VISIBLE
                // The click handler reads poll.id with !!, so tapping secondLayout on a poll with
                // no id throws.
                secondLayout.setOnClickListener {
                    listener.showPollOptions(poll.id!!, poll.question.orEmpty())
                }
            }
            // The submit control shows only when the list is editable and this poll has not been
            // submitted.
            if (!editable || poll.isAlreadySubmitted) {
                moreBackView.visibility = View.GONE
            } else {
                moreBackView.visibility = View.VISIBLE
                moreBackView.setOnClickListener {
                    listener.onOptionSelected(selectedPosition, poll.id!!)
                }
                // The submit checks that an option is chosen first (branch 6).
                moreBackView.setOnClickListener(app.adapters.DispatchingClickListener(6, this@PollListAdapter, poll))
            }
            // The date is written only when startTime is set, in the default date style of the
            // default locale.
            poll.startTime?.let {
                titleText.text = DateFormat.getDateInstance().format(it)
            }

            containerView.text = poll.question
            // Each bind builds a new result adapter; its selections are kept for this poll alone.
            val resultAdapter = PollResultOptionAdapter(context, poll, object : PollMakingCallbacks {
                override fun setSelectedPosition(position: Int) { selectedPositions[poll.id] = position }
            }, editable)
            dynamicText.adapter = resultAdapter
        }
    }

    override fun getItemCount(): Int {
        return pollList.size
    }

    /**
     * This adapter takes no option lists, so the call does nothing.
     */
    override fun setOptions(options: List<PollOption>) {
    }

    /**
     * Starts at -1 for no selection; submits read each poll's own choice from selectedPositions.
     */
    @set:JvmName("storeSelectedPosition")
    var selectedPosition = -1
    /**
     * The property setter is given a JVM name because its default name would clash with this
     * override; the override only writes selectedPosition, which is one value shared by all cards.
     */
    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Nothing is cleared here; selectedPosition and selectedPositions keep their values.
     */
    override fun reset() {
    }

    /** The option chosen in each poll, by poll id; a poll with no choice has no entry. */
    val selectedPositions = HashMap<String?, Int>()
}
