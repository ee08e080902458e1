/*
 * Bottom sheet that lists three sort options for study material, given the current selection.
 * onCreateDialog opens the dialog fully expanded, with the keyboard hidden, a transparent
 * background and custom window animations. onCreateView then builds the option list and passes the
 * host StudyMaterialFragment to the adapter as the SelectionListener that receives the choice. The
 * host and the current selection come only from the constructor, so a sheet built with the default
 * nulls dismisses itself as soon as its view is created.
 */
package app.studymaterial

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.FilterStudymaterialBottomsheetBinding
import com.midavel.theteachingapp.dapp.ui.studymaterial.adapter.StudyMaterialFilterAdapter
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialFilterEnum
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.SelectionListener
import studymaterial.StudyMaterialFilter

class StudyMaterialFilterSheet(
    private val fragment: StudyMaterialFragment? = null,
    private var selectedFilterEnum: StudyMaterialFilterEnum? = null
) : BottomSheetDialogFragment() {



    private var binding: FilterStudymaterialBottomsheetBinding? = null
    private var filterListener: SelectionListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setContentView(R.layout.login_bottom_sheet_layout)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Opens fully expanded rather than at a partial height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FilterStudymaterialBottomsheetBinding.inflate(inflater, container, false)

        // Without a host fragment or a current selection there is nothing to list; dismiss() runs and the
        // bare layout is returned.
        val studyMaterialFragment: StudyMaterialFragment = fragment ?: run {
            dismiss()
            return binding!!.root
        }

        val selectedFilter = selectedFilterEnum ?: run {
            dismiss()
            return binding!!.root
        }

        // The checked non-null value is stored back, so the later selectedFilterEnum!! in the
        // adapter call cannot fail on this path.
        selectedFilterEnum = selectedFilter
        filterListener = studyMaterialFragment
        binding!!.cancel.setOnClickListener {
            dismiss()
        }

        val activity: FragmentActivity? = getActivity()

        // With no activity, the strings cannot be read; the cancel button still works, but the
        // list stays empty.
        if (activity == null) {
            return binding!!.root
        }

        val filters: MutableList<StudyMaterialFilter> = ArrayList<StudyMaterialFilter>()


        // The options appear in the order they are added here: date, name, then views.
        filters.add(
            StudyMaterialFilter(activity.getString(R.string.sort_by_date),
                StudyMaterialFilterEnum.SORT_BY_DATE))

        filters.add(
            StudyMaterialFilter(activity.getString(R.string.sort_by_name),
                StudyMaterialFilterEnum.SORT_BY_NAME))

        filters.add(
            StudyMaterialFilter(activity.getString(R.string.most_views),
                StudyMaterialFilterEnum.MOST_VIEWS))

        activity.also {
            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(it)
                // The adapter receives the host fragment as listener and the selection checked
                // above, both non-null by this point.
                adapter = StudyMaterialFilterAdapter(it, filters, filterListener!!, selectedFilterEnum!!)
            }
        }

        return binding!!.root
    }


    companion object {
        val DEFAULT_CODE = 0
    }
}
