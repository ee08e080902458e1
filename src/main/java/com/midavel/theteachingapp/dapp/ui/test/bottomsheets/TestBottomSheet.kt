/*
 * Shows a test's questions in a bottom sheet as a grid or a list, narrowed by a status filter, and
 * lets the user jump to one of them. The mode flags set through the constructor decide in
 * onCreateView which toggle buttons are visible and which view opens first. One RecyclerView,
 * toolbarHolder, holds the filter options, the grid and the list in turn; each switch replaces its
 * layout manager and adapter. Picking a filter stores it in selectedFilter and redraws in the
 * current mode, and picking a question posts its position to the activity-scoped MainViewModel.
 */
package com.midavel.theteachingapp.dapp.ui.test.bottomsheets

import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import bo.FilterUtils
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.test.adapters.QuestionFilterAdapter
import app.test.adapters.QuestionGridAdapter
import app.test.adapters.QuestionListAdapter
import app.test.listeners.BottomSheetListener
import listeners.FilterSelectionListener
import app.test.model.Question
import app.test.model.QuestionFilter
import app.binding.FindStudentTabBinding

class TestBottomSheet : BottomSheetDialogFragment, BottomSheetListener, FilterSelectionListener{

    @JvmOverloads constructor(
        isReadOnly: Boolean = false, isStudentView: Boolean = false,
        isTeacherEditMode: Boolean = false,
        isFromQuestionList: Boolean = false
    ) : super() {
        this.isReadOnly = isReadOnly
        this.isStudentView = isStudentView
        this.isTeacherEditMode = isTeacherEditMode
        this.isFromQuestionList = isFromQuestionList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its flags, so it closes.
        if (savedInstanceState != null) dismiss()
    }

     /**
      * Mode flags are read in onCreateView. isStudentView and isTeacherEditMode are cleared there
      * after use, and isFromQuestionList is cleared in onDestroyView. As plain fields they are not
      * saved with instance state.
      */
     var isReadOnly: Boolean = false
     var isStudentView: Boolean = false
     var isTeacherEditMode: Boolean = false
     var isFromQuestionList: Boolean = false
     /**
      * Non-null only between onCreateView and onDestroyView. showGridFilters and showListFilters
      * dereference it with !!, so they must only run while the view exists.
      */
     var binding: FindStudentTabBinding? = null
     /**
      * Written by showGridFilters and showListFilters, and read by onFilterSelected to redraw in
      * the same mode.
      */
     var isGridView = false
     /**
      * A field outside the view, so the last chosen filter is kept when the view is rebuilt on
      * this instance.
      */
     var selectedFilter: QuestionFilterEnum = QuestionFilterEnum.ALL

    private val mainViewModel: MainViewModel by activityViewModels()

     companion object {
        const val DEFAULT_FILTER_INDEX = 0
    }

     // Hands the chosen question position to the shared view model and closes the sheet
     override fun onPageSelected(position: Int) {
        mainViewModel.questionToNavigate.value = position
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setContentView(R.layout.login_bottom_sheet_layout)
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Opens fully expanded rather than at the collapsed peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A transparent window background lets the layout's own background show instead of the
        // dialog default.
        bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        bottomSheetDialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        return bottomSheetDialog
    }

     /**
      * ALL returns the view model's full question list, and every other value is passed to
      * filterQuestions with the same enum. The when is exhaustive, so a new enum value will not
      * compile until it gets a branch here.
      */
     fun getQuestionsForFilter(filter: QuestionFilterEnum): List<Question> {
        return when (filter) {
            QuestionFilterEnum.ALL -> {
                mainViewModel.questions
            }

            QuestionFilterEnum.BOOKMARKED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.BOOKMARKED)
            }

            QuestionFilterEnum.CORRECTED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.CORRECTED)
            }

            QuestionFilterEnum.IN_CORRECT -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.IN_CORRECT)
            }

            QuestionFilterEnum.ATTEMPTED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.ATTEMPTED)
            }

            QuestionFilterEnum.UNATTEMPTED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.UNATTEMPTED)
            }

            QuestionFilterEnum.VISITED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.VISITED)
            }

            QuestionFilterEnum.NOT_VISITED -> {
                mainViewModel.filterQuestions(QuestionFilterEnum.NOT_VISITED)
            }
        }

    }

    /**
     * Replaces whatever toolbarHolder shows with a list of filter options. The adapter receives
     * this as its FilterSelectionListener, so a tap calls onFilterSelected. It also receives
     * selectedFilter.
     */
    fun setupFilterRecycler() {
        if (isFromQuestionList) {
            activity?.let { context ->
                val options = FilterUtils.getFilterOptions(context)
                val adapter = QuestionFilterAdapter(context, options,this, selectedFilter)
                (binding?.toolbarHolder as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
                (binding?.toolbarHolder as RecyclerView?)?.adapter = adapter
                // Zero options shows the empty-state text in place of the list.
                if (adapter.itemCount == 0){
                    binding?.text?.visibility = View.VISIBLE
                }else{
                    binding?.text?.visibility = View.GONE
                }
            }
        } else {
            // A fixed set of six options. CORRECTED and IN_CORRECT are not offered here, but
            // getQuestionsForFilter still handles them.
            activity?.let { context ->
                val options = arrayListOf(
                    QuestionFilter(
                        context.getString(R.string.all),
                        QuestionFilterEnum.ALL
                    ),
                    QuestionFilter(
                        context.getString(R.string.bookmarked),
                        QuestionFilterEnum.BOOKMARKED
                    ),
                    QuestionFilter(
                        context.getString(R.string.unattempted),
                        QuestionFilterEnum.UNATTEMPTED
                    ),
                    QuestionFilter(
                        context.getString(R.string.attempted),
                        QuestionFilterEnum.ATTEMPTED
                    ),
                    QuestionFilter(
                        context.getString(R.string.not_visited),
                        QuestionFilterEnum.NOT_VISITED
                    ),
                    QuestionFilter(context.getString(R.string.visited), QuestionFilterEnum.VISITED)
                )

                val adapter = QuestionFilterAdapter(context, options,this, selectedFilter)
                (binding?.toolbarHolder as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
                (binding?.toolbarHolder as RecyclerView?)?.adapter = adapter
                if (adapter.itemCount == 0){
                    binding?.text?.visibility = View.VISIBLE
                }else{
                    binding?.text?.visibility = View.GONE
                }
            }
        }
    }

     /**
      * Marks the grid button with the primary colour and greys the list button, then shows the
      * filtered questions four per row. For example, 10 questions fill rows of 4, 4 and 2.
      * isGridView is set first so that later filter picks stay in the grid.
      */
     fun showGridFilters(filterType: QuestionFilterEnum) {
        activity?.let { context ->
            isGridView = true
            (binding!!.card as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
            (binding!!.pagerHolder as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.gray))
            val adapter =
                QuestionGridAdapter(context, getQuestionsForFilter(filterType), this)
            (binding?.toolbarHolder as RecyclerView?)?.layoutManager = GridLayoutManager(context, 4)
            (binding?.toolbarHolder as RecyclerView?)?.adapter = adapter
            if (adapter.itemCount == 0){
                binding?.text?.visibility = View.VISIBLE
            }else{
                binding?.text?.visibility = View.GONE
            }
        }
    }

     /**
      * The mirror of showGridFilters: it highlights the list button, greys the grid button and
      * shows the filtered questions one per row.
      */
     fun showListFilters(filterType: QuestionFilterEnum) {
        activity?.let { context ->
            isGridView = false
            (binding!!.pagerHolder as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
            (binding!!.card as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.gray))
            val subList = getQuestionsForFilter(filterType)
            val adapter = QuestionListAdapter(context, subList, this)
            (binding?.toolbarHolder as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
            (binding?.toolbarHolder as RecyclerView?)?.adapter = adapter
            // Tests the source list rather than the adapter's count, and the empty-state text
            // toggles the same way.
            if (subList.isEmpty()) {
                binding?.text?.visibility = View.VISIBLE
            } else {
                binding?.text?.visibility = View.GONE
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.test_bottom_layout, container, false)
        binding = FindStudentTabBinding.bind(view)
        // Without any mode flag there is nothing to show
        if (!isReadOnly && !isStudentView && !isTeacherEditMode && !isFromQuestionList) {
            dismiss()
            // onCreateView must return a non-null View, so the root is returned even though the
            // sheet is closing.
            return binding!!.root
        } else {

            // isStudentView is checked before isReadOnly, so it wins when both are set.
            if (isStudentView) {
                if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {

                    // Teacher edit mode shows only the grid. The list toggle and the filter button
                    // are hidden, so the filter cannot be changed here.
                    if (isTeacherEditMode) {
                        showGridFilters(selectedFilter)
                        binding?.card?.setOnClickListener {
                            showGridFilters(selectedFilter)
                        }
                        (binding?.pagerHolder as View?)?.visibility = View.GONE
                        binding?.view?.visibility = View.GONE
                        // Cleared after use. If the view is built again on this instance, a
                        // teacher then gets the branch below, which has the filter button.
                        isTeacherEditMode = false
                    } else {
                        showGridFilters(selectedFilter)
                        binding?.card?.setOnClickListener {
                            showGridFilters(selectedFilter)
                        }
                        (binding?.pagerHolder as View?)?.visibility = View.GONE
                        binding?.view?.setOnClickListener {
                            setupFilterRecycler()
                        }
                    }
                } else {
                    // Non-teacher students see the grid with the grid and filter buttons. The list
                    // toggle stays hidden.
                    showGridFilters(selectedFilter)
                    (binding?.pagerHolder as View?)?.visibility = View.GONE
                    binding?.view?.visibility = View.VISIBLE
                    binding?.card?.visibility = View.VISIBLE
                    binding?.card?.setOnClickListener {
                        showGridFilters(selectedFilter)
                    }
                    binding?.view?.setOnClickListener {
                        setupFilterRecycler()
                    }
                }
                // Cleared so a rebuilt view on this instance falls through to the read-only branch
                // or the filter-only branch. If no other flag is set, it dismisses instead.
                isStudentView = false
            } else if (isReadOnly) {
                (binding?.pagerHolder as View?)?.visibility = View.VISIBLE
                // Read-only mode opens in the list and shows all three buttons, so the user can
                // switch between grid, list and filters.
                binding?.view?.visibility = View.VISIBLE
                binding?.card?.visibility = View.VISIBLE
                showListFilters(selectedFilter)
                binding?.card?.setOnClickListener {
                    showGridFilters(selectedFilter)
                }
                (binding?.pagerHolder as View?)?.setOnClickListener {
                    showListFilters(selectedFilter)
                }
                binding?.view?.setOnClickListener {
                    setupFilterRecycler()
                }
            } else {
                // Reached only when isTeacherEditMode or isFromQuestionList is set without the
                // other two flags, and it opens straight on the filter options.
                setupFilterRecycler()
            }
            return binding!!.root
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, and any later !! use before the next
        // onCreateView will throw.
        binding = null
        // After this, a reopened view on this instance builds the six fixed options instead of the
        // FilterUtils ones. If no other flag is set, the sheet dismisses.
        isFromQuestionList = false
    }

    /**
     * Redraws in the mode last shown. For example, picking BOOKMARKED while in the grid calls
     * showGridFilters(BOOKMARKED). From the filter-option list it returns to the grid or list that
     * was shown before.
     */
    override fun onFilterSelected(questionFilterEnum: QuestionFilterEnum) {
        selectedFilter = questionFilterEnum
        if (isGridView) showGridFilters(questionFilterEnum) else showListFilters(questionFilterEnum)
    }
}
