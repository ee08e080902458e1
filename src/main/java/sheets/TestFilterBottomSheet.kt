package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.test.adapters.QuestionFilterAdapter
import app.test.model.Question
import bo.FilterUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum
import listeners.FilterSelectionListener

/** Lists the question filters of a test; the chosen one goes to the test screen's listener. */
class TestFilterBottomSheet(val questions: List<Question> = emptyList()) : BottomSheetDialogFragment() {
    private var listener: FilterSelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    fun setSearchFilterInterface(listener: FilterSelectionListener) { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            listener?.let { adapter = QuestionFilterAdapter(activity, FilterUtils.getFilterOptions(activity), it, QuestionFilterEnum.ALL) }
        }
    }
}
