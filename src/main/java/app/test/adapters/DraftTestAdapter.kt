/*
 * Shows locally saved draft tests in a RecyclerView backed by the mutable drafts list, which
 * DraftMenuItemClickListener edits in place on delete. Each row shows the draft's timestamp and
 * test type. The row's progressLayout opens the draft popup menu, and a tap anywhere on the row
 * goes to AdapterClickListener. Row views are inflated and resolved by hand, and creation fails at
 * once if the layout lacks a required child.
 */
package app.test.adapters

import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeeDashboardWebBinding
import app.chat.AdapterClickListener
import app.config.LocalTestSaved
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel

class DraftTestAdapter(activity: FragmentActivity,
                       
val drafts: ArrayList<LocalTestSaved>, val mainViewModel: MainViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

      /**
       * Exposed as a Context so the click listeners can reach it, for the popup menu and for
       * shared preferences.
       */
      val context: Context = activity
    class DraftTestViewHolder(val binding: FeeDashboardWebBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * onCreateViewHolder either returns a DraftTestViewHolder or throws, so this cast holds.
         */
        val viewHolder = holder as DraftTestViewHolder
        val item = drafts[position]
        (viewHolder.binding.webView as TextView).text = item.timestamp
        (viewHolder.binding.animationView as TextView).text = item.testType.toString()

        viewHolder.binding.progressLayout.setOnClickListener(
            DraftMenuClickListener(
                this,
                viewHolder,
                item,
                position
            )
        )

        holder.itemView.setOnClickListener(AdapterClickListener(2, this, item, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.draf_test_adadpter_item, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.description
        // Each child is looked up in turn, and missingId is moved on before each lookup, so the
        // exception names the first absent view; e.g. if description and edit exist but test_image
        // does not, test_image is reported.
        val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
        if (description != null) {
            missingId = R.id.edit
            val editLayout = ViewBindings.findChildViewById<View>(view, R.id.edit) as RelativeLayout?
            if (editLayout != null) {
                missingId = R.id.test_image
                val testImage = ViewBindings.findChildViewById<View>(view, R.id.test_image) as ImageView?
                if (testImage != null) {
                    missingId = com.midavel.learningapp.R.id.title
                    val title = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
                    if (title != null) {
                        val binding = FeeDashboardWebBinding(view as RelativeLayout, description, editLayout, testImage, title)
                        return DraftTestViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return drafts.size
    }
}
