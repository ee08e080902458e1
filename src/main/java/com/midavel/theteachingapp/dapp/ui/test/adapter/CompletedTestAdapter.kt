/*
 * Shows a list of tests in a RecyclerView and fills each row from testTypes by position.
 * onCreateViewHolder inflates the row layout, finds each child view by id and builds a
 * CompletedTestLayoutItemBinding, throwing if any view is missing. onBindViewHolder fills the row
 * and attaches CompletedTestClickListener, which reads testTypes, draftedCount, mainViewModel and
 * context back from this adapter. When draftedCount is positive, row 0 shows a summary of drafted
 * tests in place of the first test.
 */
package com.midavel.theteachingapp.dapp.ui.test.adapter

import androidx.viewbinding.ViewBindings
import editing.EditActions
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.ActionClickListener3
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.learningapp.databinding.CompletedTestLayoutItemBinding
import app.test.model.Test
import java.text.DateFormat

class CompletedTestAdapter(
    activity: FragmentActivity,
    val testTypes: List<Test>,
    val totalCount: Int?,
    val mainViewModel: MainViewModel,
    fragment: TestListFragment,
    val draftedCount: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as Context, but CompletedTestClickListener casts it back to Activity to find the nav
     * controller, so it must be the activity passed in.
     */
    val context: Context = activity
    val fragment: EditActions = fragment

    class CompletedTestViewHolder(val binding: CompletedTestLayoutItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = LayoutInflater.from(context)
            .inflate(R.layout.completed_test_layout_item, parent, false)
        /**
         * Each lookup searches below the inflated root and yields null when no view has that id,
         * so all nine are checked before the binding is built.
         */
        val description = ViewBindings.findChildViewById<View>(itemBinding, R.id.description) as TextView?
        val edit = ViewBindings.findChildViewById<View>(itemBinding, R.id.edit) as RelativeLayout?
        val moreDetails = ViewBindings.findChildViewById<View>(itemBinding, R.id.more_details) as RelativeLayout?
        val submissions = ViewBindings.findChildViewById<View>(itemBinding, R.id.submissions) as TextView?
        val submitImage = ViewBindings.findChildViewById<View>(itemBinding, R.id.submit_image) as ImageView?
        val testImage = ViewBindings.findChildViewById<View>(itemBinding, R.id.test_image) as ImageView?
        val time = ViewBindings.findChildViewById<View>(itemBinding, com.midavel.learningapp.R.id.time) as TextView?
        val timeIcon = ViewBindings.findChildViewById<View>(itemBinding, R.id.time_icon) as ImageView?
        val text = ViewBindings.findChildViewById<View>(itemBinding, com.midavel.learningapp.R.id.title) as TextView?
        if (
            (description != null) and
            (edit != null) and
            (moreDetails != null) and
            (submissions != null) and
            (submitImage != null) and
            (testImage != null) and
            (time != null) and
            (timeIcon != null) and
            (text != null)
        ) {
            // The cast of the root to RelativeLayout throws ClassCastException if the layout's
            // root is any other view type.
            val binding = CompletedTestLayoutItemBinding(
                itemBinding as RelativeLayout,
                description!!,
                edit!!,
                moreDetails!!,
                submissions!!,
                time!!,
                text!!
            )
            val holder = CompletedTestViewHolder(binding)
            return holder
        } else {
            // The message names the first missing id in the same order as the checks, e.g.
            // description present but edit missing reports the resource name of R.id.edit.
            throw NullPointerException(
                "Missing required view with ID: ${itemBinding.resources.getResourceName(
                    if (description == null) {
                        R.id.description
                    } else if (edit == null) {
                        R.id.edit
                    } else if (moreDetails == null) {
                        R.id.more_details
                    } else if (submissions == null) {
                        R.id.submissions
                    } else if (submitImage == null) {
                        R.id.submit_image
                    } else if (testImage == null) {
                        R.id.test_image
                    } else if (time == null) {
                        com.midavel.learningapp.R.id.time
                    } else if (timeIcon == null) {
                        R.id.time_icon
                    } else {
                        com.midavel.learningapp.R.id.title
                    }
                )}"
            )
        }
    }

    /**
     * The count is the list size alone, so the drafted row replaces the first test instead of
     * being added as an extra row.
     */
    override fun getItemCount(): Int {
        return testTypes.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CompletedTestViewHolder
        // Holders are recycled, so each bind sets a fresh listener that replaces the previous one
        // and captures this bind's position.
        holder.itemView.setOnClickListener(
            CompletedTestClickListener(
                this,
                position,
                holder,
                holder
            )
        )
        val binding = holder.binding
        binding.edit.setOnClickListener(ActionClickListener3(11, this, holder))
        val test = testTypes[position]
        val text = binding.title
        val edit = binding.edit
        val more_details = binding.moreDetails
        val date = binding.description
        // With draftedCount 3, row 0's title becomes the drafted_test_name text followed by "( 3
        // )", and the details, edit, submissions and time are hidden or cleared.
        if ((draftedCount > 0) and (position == 0)) {
            text.text = context.getString(R.string.drafted_test_name) + "( $draftedCount )"
            date.text = context.getString(R.string.drafted_test_description)
            date.visibility = View.VISIBLE
            more_details.visibility = View.GONE
            edit.visibility = View.GONE
            binding.submissions.visibility = View.GONE
            binding.time.text = ""
        } else {
            // These are set back to VISIBLE because a recycled holder may last have shown the
            // drafted row, where they were set to GONE.
            more_details.visibility = View.VISIBLE
            edit.visibility = View.VISIBLE
            val submissions_gotten = test.studentDetails.size
            val submissions_count = binding.submissions
            // The count is hidden only when totalCount is exactly 0; e.g. 4 entries in
            // studentDetails with totalCount 10 shows "4/10  Submitted".
            if ((totalCount == null) or (totalCount != 0)) {
                val percent = submissions_gotten / (totalCount ?: 1)
                submissions_count.text = "$submissions_gotten/$totalCount  Submitted"
                submissions_count.visibility = View.VISIBLE
            } else {
                submissions_count.visibility = View.GONE
            }
            text.text = test.name
            // The time is shown in minutes, e.g. a time of 30 gives "30 min".
            val time = test.time.toString() + " min"
            binding.time.text = time
            if (test.timestamp != null) {
                // The timestamp is formatted as a date only, with the default style and locale.
                val formatter = DateFormat.getDateInstance()
                date.text = formatter.format(test.timestamp!!)
                date.visibility = View.VISIBLE
            } else {
                date.visibility = View.GONE
            }
        }
    }
}
