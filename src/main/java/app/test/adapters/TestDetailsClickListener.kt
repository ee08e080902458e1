/*
 * Navigates from a student row to that student's result. It passes the adapter's testId, the
 * COMPLETED_TEST_DETAILS origin and, under student_id, the id of the student at the bound
 * position.
 */
package app.test.adapters

import android.view.View
import androidx.navigation.Navigation
import app.test.CompletedTestDetailsToResultArgs
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType

class TestDetailsClickListener(
    private val adapter: StudentTestDetailsAdapter,
    private val position: Int,
    private val holder: StudentTestDetailsAdapter.StudentTestDetailsViewHolder

    ) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val navArgs = CompletedTestDetailsToResultArgs(
            adapter.testId,
            ResultComingType.COMPLETED_TEST_DETAILS)
        navArgs.arguments.put("student_id", adapter.results[position].id)
        // Navigation starts from the holder's itemView rather than the clicked view argument.
        Navigation.createNavigateOnClickListener(navArgs).onClick(holder.itemView)
    }
}
