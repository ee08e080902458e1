/*
 * Shows a bottom sheet that lists classrooms from the activity-scoped MainViewModel, with create
 * and join buttons. The listener and readOnly flag arrive through the secondary constructor and
 * must be set before onCreateView runs. onCreateView hides both buttons when readOnly; otherwise
 * it wires them and sets their visibility by user role. Each emission of classroomListLive
 * rebuilds a ClassroomAdapter that reports selection to the listener. A create click is forwarded
 * to that listener, while a join click does nothing.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import app.adapters2.ClassroomAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.ClassroomBottomSheetBinding
import com.midavel.theteachingapp.utils.enums.AppUser
import app.model3.ClassroomData
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.ClassroomSelectionListener

class ClassroomSelectionSheet() : BottomSheetDialogFragment() {

    private var binding: ClassroomBottomSheetBinding? = null
    private val viewModel: MainViewModel by activityViewModels()
    var classroomChangeInterface: ClassroomSelectionListener? = null
    private var readOnly = false


    /**
     * When the system recreates the fragment it uses the no-argument constructor, so these values
     * are not restored: the listener becomes null and readOnly becomes false.
     */
    constructor(
        classroomChangeInterface: ClassroomSelectionListener,
        readOnly: Boolean,
    ) : this() {
        this.classroomChangeInterface = classroomChangeInterface
        this.readOnly = readOnly
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setContentView(R.layout.login_bottom_sheet_layout)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Opens fully expanded rather than at the collapsed peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.CustomBottomSheetDialog)


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ClassroomBottomSheetBinding.inflate(inflater, container, false)

        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed.
        // A list the LiveData already holds is delivered once the view starts, so the adapter is
        // built immediately.
        viewModel.classroomListLive.observe(viewLifecycleOwner, classroomsObserver)

        val appUser = mainViewModel.loadAppUser()
        if (readOnly){
            binding!!.createButton.isVisible = false
            binding!!.joinButton.isVisible = false
        }else{
            binding!!.joinButton.setOnClickListener {
                openJoinClassroomFragment()
            }

            binding!!.createButton.setOnClickListener {
                openCreateClassroomFragment()
            }

            when(appUser){
                AppUser.IS_STUDENT -> {
                    binding!!.joinButton.isVisible = true
                    binding!!.createButton.isVisible = false
                }
                AppUser.IS_TEACHER -> {
                    binding!!.joinButton.isVisible = true
                    binding!!.createButton.isVisible = true
                }
                else -> {}
            }

            // Opened without a listener to report the selection to
            if (classroomChangeInterface==null){
                // Closing still lets this method finish and return the root view.
                dismiss()
            }

            // Runs after the role switch, so the join button ends hidden for every role and only
            // the create button keeps its role-based visibility.
            binding!!.joinButton.isVisible = false
        }

        return binding!!.root
    }

    private fun openCreateClassroomFragment() {
        classroomChangeInterface?.onCreateClassClicked() // the listener (HomeNavigationFragment) opens the create screen

    }

    private fun openJoinClassroomFragment() {

    }

    /**
     * Builds a new adapter on every list emission. If the list, activity, current classroom or
     * listener is null, the adapter is null and the list shows nothing. The cast is unchecked
     * because of type erasure, so a non-ClassroomData element fails only when the adapter reads
     * it.
     */
    private val classroomsObserver = Observer<List<*>?> { classrooms ->
        val adapter =
            classrooms?.let {
                activity?.let {
                    mainViewModel.currentClassroom?.let { classroom ->
                        classroomChangeInterface?.let { changeInterface ->
                            @Suppress("UNCHECKED_CAST")
                            ClassroomAdapter(it,
                                classrooms as List<ClassroomData>,
                                classroom,
                                changeInterface,
                                mainViewModel.loadAppUser(), readOnly)

                        }
                    }

                }
            }
        binding!!.recyclerView.adapter = adapter
    }

    private val mainViewModel: MainViewModel
        get() = viewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
