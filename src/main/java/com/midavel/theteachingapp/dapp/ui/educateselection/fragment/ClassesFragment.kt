/*
 * Lists the classes for the selected curriculum and records the class the user picks in the shared
 * EducateSelectionViewModel. onCreateView works out whether the app user is a student before
 * onResume needs it. onResume then loads either student or teacher classes for the curriculum. The
 * classesList observer fills the list with a ClassesAdapter that reports picks to onSecond.
 * onDestroyView nulls classesList so a recreated view gets no stale list.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.CurriculumBinding
import app.listing.Plan
import callbacks2.SecondListener
import com.midavel.theteachingapp.dapp.ui.educateselection.adapter.ClassesAdapter
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class ClassesFragment : Fragment(), SecondListener {

	private var binding: CurriculumBinding? = null
	private val viewModel by activityViewModels<EducateSelectionViewModel>()
	private val mainViewModel by activityViewModels<MainViewModel>()
	private var isStudent: Boolean = false

	/**
	 * The class is stored before purposeSelected is set, so observers of the flag read the new
	 * class.
	 */
	override fun onSecond(classes: Plan) {
		viewModel.selectedClass = classes
		viewModel.purposeSelected.value = true
		binding!!.titleView.visibility = GONE
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = CurriculumBinding.inflate(inflater, container)
		// Read once per view creation; onResume relies on it being set here.
		isStudent = mainViewModel.loadAppUser() == AppUser.IS_STUDENT
		viewModel.classesList.observe(viewLifecycleOwner, observer)
		return binding!!.relativeRoot
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding!!.valueView.visibility = VISIBLE
		binding!!.titleView.visibility = GONE
		viewModel.classesList.value = null
	}

	override fun onResume() {
		super.onResume()
		binding!!.valueView.visibility = VISIBLE
		binding!!.titleView.visibility = GONE
		// With no curriculum id, nothing is loaded and the progress view stays visible.
		viewModel.selectedCurriculum?.id?.let { if (isStudent) viewModel.loadClasses(it) else viewModel.loadTeacherClasses(it) }
	}

	private val observer by lazy {
		Observer<List<Plan>?> { result ->
			binding!!.valueView.visibility = GONE
			// Empty or null results only hide the progress view; the list stays GONE.
			if (!result.isNullOrEmpty()) {
				activity?.let {
					// A new class list clears every later choice, including the class itself, so
					// no pick from older data survives.
					viewModel.selectedBoard = null
					viewModel.selectedMedium = null
					viewModel.selectedSubject = null
					viewModel.selectedClass = null
					(binding!!.titleView as androidx.recyclerview.widget.RecyclerView).adapter = ClassesAdapter(it, result, this)
				}
				// Made visible even when the fragment has no activity and no adapter was set.
				binding!!.titleView.visibility = VISIBLE
			}
		}
	}

}
