/*
 * Lists curricula for a region and records the user's pick in the shared
 * EducateSelectionViewModel. On each resume it works out a region term and asks the view model for
 * curricula. The curriculumList observer shows them through a CurriculumAdapter that reports picks
 * to onThird. onDestroyView nulls curriculumList so a recreated view does not show an old list.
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
import app.listing.Country
import callbacks2.ThirdListener
import com.midavel.theteachingapp.dapp.ui.educateselection.adapter.CurriculumAdapter
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel

class CurriculumFragment : Fragment(), ThirdListener {

	private var binding: CurriculumBinding? = null
	private val viewModel by activityViewModels<EducateSelectionViewModel>()
	/**
	 * Computed on first resume and kept for the fragment's lifetime; only "in" or "out".
	 */
	private var selectedTerm: String? = null

	override fun onThird(curriculum: Country) {
		viewModel.selectedCurriculum = curriculum
		viewModel.purposeSelected.value = true
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = CurriculumBinding.inflate(inflater, container)
		viewModel.curriculumList.observe(viewLifecycleOwner, observer)
		return binding!!.relativeRoot
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding!!.valueView.visibility = VISIBLE
		binding!!.titleView.visibility = GONE
		viewModel.curriculumList.value = null
	}

	override fun onResume() {
		super.onResume()
		// Without an attached activity, nothing is shown or loaded.
		activity?.let {
			if (selectedTerm == null) selectedTerm = MiscHelperKotlin.getCountryCode(it)
			// Any code other than "in" becomes "out": "us" gives "out", and a null code also gives
			// "out".
			if (selectedTerm != "in") selectedTerm = "out"
			binding!!.valueView.visibility = VISIBLE
			binding!!.titleView.visibility = GONE
			viewModel.loadCurriculum(selectedTerm!!)
		}
	}

	private val observer by lazy {
		Observer<List<Country>?> { result ->
			binding!!.valueView.visibility = GONE
			// Null and empty lists both hide the list; only a non-empty one clears earlier
			// selections and shows it.
			when {
				result == null -> binding!!.titleView.visibility = GONE
				result.isNotEmpty() -> {
					viewModel.clearSelection()
					activity?.let {
						(binding!!.titleView as androidx.recyclerview.widget.RecyclerView).adapter = CurriculumAdapter(it, result, this)
					}
					binding!!.titleView.visibility = VISIBLE
				}
				else -> binding!!.titleView.visibility = GONE
			}
		}
	}

}
