/*
 * Shows the attendance screen. onCreateView inflates the layout, checks that five required child
 * views exist, wraps them in a binding, then sets up the header and starts observing the view
 * model's live class list. When the list arrives, attendanceObserver hides the progress bar and
 * shows either an empty-state view or an AttendanceAdapter, which is given this fragment as its
 * AttendanceListCallback. onAttendanceListClicked turns a participant list into names shown in a
 * modal sheet. The binding exists only between onCreateView and onDestroyView, so every binding
 * access must happen inside that window.
 */
package com.midavel.theteachingapp.dapp.ui.attendance.fragment

import androidx.core.content.ContextCompat

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClassroomItemBinding
import app.binding.StudentListItemBinding
import app.binding.VideoItemBinding
import callbacks.AttendanceListCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import app.lists.AttendanceAdapter
import liveclass.ActiveParticipant
import app.studymaterial.ModalSheetFragment

class AttendanceFragment : Fragment(), AttendanceListCallback {

    private val viewModel: BaseMiscViewModel by viewModels()
    /**
     * Set once all views are found and cleared in onDestroyView; the binding getter below throws
     * if it is read while _binding is null.
     */
    private var _binding: ClassroomItemBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_attendance, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.collapsing_layout
        val collapsingView = ViewBindings.findChildViewById<View>(view, R.id.collapsing_layout)
        // Each found view lets the next lookup run, and any miss falls through to the exception
        // after the chain.
        if (collapsingView != null) {
            val collapsingLayout = StudentListItemBinding.bind(collapsingView)
            // missingId is updated before each search, so if the chain stops, the error names the
            // first view that was not found.
            missingId = R.id.nested_scroll_view
            val nestedScrollView = ViewBindings.findChildViewById<View>(view, R.id.nested_scroll_view) as NestedScrollView?
            if (nestedScrollView != null) {
                missingId = R.id.no_data_view
                val noDataRoot = ViewBindings.findChildViewById<View>(view, R.id.no_data_view)
                if (noDataRoot != null) {
                    val noDataView = VideoItemBinding.bind(noDataRoot)
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as RelativeLayout?
                    if (progressBar != null) {
                        missingId = R.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            // Only reached when all five views exist; the root is cast to
                            // RelativeLayout, so the inflated layout's root must be one.
                            _binding = ClassroomItemBinding(
                                view as RelativeLayout, collapsingLayout, nestedScrollView,
                                noDataView, progressBar, recyclerView, 1
                            )
                            val rootView = binding.root

                            // Both calls read binding, so they must run after _binding is
                            // assigned.
                            setHeaderView()
                            initializeObservers()

                            return rootView
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id tried into its resource name for the message; for
        // example, if only the recycler view is missing, its name is reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun setHeaderView() {
        // The progress bar stays visible until attendanceObserver hides it on the first list
        // delivery.
        binding.progressBar.visibility = View.VISIBLE
        binding.collapsingLayout.imageView.setImageResource(R.drawable.attendance_final_icon)
        binding.collapsingLayout.studentNameText.text = getString(R.string.attendance)
        //Set on click listener on filter button
        binding.collapsingLayout.acceptButton.setOnClickListener {

            // Names are added by the observer callback from each live class it receives; null
            // entries and null names are skipped.
            val list : MutableList<String> = ArrayList()

            viewModel.liveClassList.observe(viewLifecycleOwner, Observer { resultList ->
                resultList?.forEach {
                    it?.name?.let { it1 -> list.add(it1) }
                }
            })

            // The sheet is built only when the fragment has a context, and it is shown only when
            // an activity is attached.
            val modalDialog = getContext()?.let { context -> ModalSheetFragment(getString(R.string.attendance), list) }

            activity?.supportFragmentManager?.let { modalDialog?.show(it, "modalSheet")}
        }
    }

    /**
     * Receives the list as Any? and casts it to a list of live classes; every delivery ends
     * loading, whichever branch follows.
     */
    private val attendanceObserver = Observer<Any?> { object1 ->
        val uiModelList = object1 as List<liveclass.LiveClass>?

        binding.progressBar.visibility = View.GONE

        // A null list and an empty list are treated alike: the empty-state view replaces the
        // scrolling list.
        if (uiModelList.isNullOrEmpty()){

            // Views change only while an activity is attached, because the drawable lookup needs
            // its context.
            activity?.let {
            binding.nestedScrollView.visibility = View.GONE
            binding.noDataView.root.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(it, R.drawable.no_recorded_lecture)
                (binding.noDataView.imageView as android.widget.ImageView).setImageDrawable(drawable)
                (binding.noDataView.textView as android.widget.TextView).text = getString(R.string.no_live_class_taken_yet)
            }
        }
        else {
            // The lambda parameter is the activity, passed as the adapter's first argument, with
            // this fragment as the click callback.
            activity?.let { adapter ->
                AttendanceAdapter(
                    adapter, this, uiModelList
                ).apply {
                    //First set the visibility of edit layout to Visible

                    binding.collapsingLayout.editLayout.visibility = View.VISIBLE
                    binding.recyclerView.adapter = this
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.VISIBLE
                    // The empty-state view is hidden in case an earlier delivery had shown it.
                    binding.noDataView.root.visibility = View.GONE
                }
            }
        }
    }

    //Observe the live class list and fetch it
    private fun initializeObservers() {
        // Observing through viewLifecycleOwner ties the observer to the view's lifecycle; the
        // fetch is requested after the observer is registered.
        viewModel.liveClassList.observe(viewLifecycleOwner, attendanceObserver)
        viewModel.fetchActiveLiveClass()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
   }

    /**
     * Collects participant names, skipping null ones, and shows them in a sheet tagged modalSheet.
     * With no context, the sheet stays null and nothing is shown.
     */
    override fun onAttendanceListClicked(attendanceList:MutableList<ActiveParticipant>) {

        var modalSheetDialog: ModalSheetFragment?=null
        activity?.let { context ->
            getContext()?.let {

                val list : MutableList<String> = ArrayList()
                attendanceList.forEach { res ->
                    res.name?.let { nm -> list.add(nm)}
                }
                modalSheetDialog = ModalSheetFragment(getString(R.string.attendance), list)
            }

            context.supportFragmentManager.let {
                modalSheetDialog?.show(it, "modalSheet")
            }
        }
    }
}
