/*
 * Binds each Test's name and description into an inflated row and attaches a click handler built
 * with the adapter, the test and the holder. handleTestClick, also reachable as onTestSelected,
 * picks the destination and navigates from the row's view.
 */
package testlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.ViewClickHandler
import app.test.model.Test
import app.test.navigation.ToResultAction
import app.test.navigation.ToTestAction
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType

/** The student's tests: a row opens the test, or its result once the student has submitted it. */
class TestListAdapter(private val activity: FragmentActivity, private val tests: List<Test>) :
    RecyclerView.Adapter<TestListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.completed_test_layout_item, parent, false))

    override fun getItemCount() = tests.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = tests[position]
        holder.title.text = test.name
        holder.description.text = test.description
        // A new handler is made on every bind with the current test and holder, so a recycled row
        // does not act on the test it showed before.
        holder.itemView.setOnClickListener(ViewClickHandler(3, this, test, holder))
    }

    fun handleTestClick(test: Test, holder: ViewHolder, selected: Test) {
        // The destination follows selected.hasResult while the id comes from test: hasResult true
        // gives ToResultAction(test.testID, TEST_LIST_FRAGMENT), and false gives
        // ToTestAction(test.testID).
        val directions = if (selected.hasResult) ToResultAction(test.testID, ResultComingType.TEST_LIST_FRAGMENT)
        else ToTestAction(test.testID)
        // findNavController searches the row's view and its ancestors and throws if none has a
        // controller, so the list must sit under a nav host.
        Navigation.findNavController(holder.itemView).navigate(directions)
    }

    fun onTestSelected(test: Test, holder: ViewHolder, selected: Test) = handleTestClick(test, holder, selected)
}
