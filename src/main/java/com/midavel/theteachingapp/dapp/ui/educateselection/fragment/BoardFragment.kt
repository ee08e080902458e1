/*
 * Shows a list of boards for the curriculum and class already chosen in the shared
 * EducateSelectionViewModel, and records the board the user picks. onResume shows the progress
 * view and asks the view model for boards under a key built from those choices. The boardList
 * observer hides the progress view and fills the list with a BoardAdapter that calls back into
 * onFirst. onDestroyView clears boardList, so a recreated view starts from an empty state.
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
import app.listing.Board
import callbacks2.FirstListener
import com.midavel.theteachingapp.dapp.ui.educateselection.adapter.BoardAdapter
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel

class BoardFragment : Fragment(), FirstListener {

	private var binding: CurriculumBinding? = null
	private val viewModel by activityViewModels<EducateSelectionViewModel>()

	/**
	 * Stores the board before setting purposeSelected, so anything observing that flag already
	 * sees the new board.
	 */
	override fun onFirst(board: Board) {
		viewModel.selectedBoard = board
		viewModel.purposeSelected.value = true
		binding!!.titleView.visibility = GONE
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = CurriculumBinding.inflate(inflater, container)
		viewModel.boardList.observe(viewLifecycleOwner, observer)
		return binding!!.relativeRoot
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding!!.valueView.visibility = VISIBLE
		binding!!.titleView.visibility = GONE
		// LiveData replays its latest value to a new observer; nulling it means a recreated view
		// gets null, which the observer ignores, instead of an old list.
		viewModel.boardList.value = null
	}

	override fun onResume() {
		super.onResume()
		binding!!.valueView.visibility = VISIBLE
		binding!!.titleView.visibility = GONE
		// Key is "<curriculum id>_" plus the class's teachingID, else its id, else "default" when
		// no class is chosen. Example: curriculum 5 and class id 12 with no teachingID give
		// "5_12"; nothing chosen gives "default".
		viewModel.loadBoards(
				StringBuilder()
						.append(if (viewModel.selectedCurriculum != null) viewModel.selectedCurriculum?.id.toString() + "_" else "")
						.append(when {
							viewModel.selectedClass != null -> when {
								viewModel.selectedClass?.teachingID == null -> viewModel.selectedClass?.id ?: null
								else -> viewModel.selectedClass?.teachingID ?: null
							}
							else -> "default"
						})
						.toString()
		)
	}

	private val observer by lazy {
		Observer<List<Board>?> { result ->
			binding!!.valueView.visibility = GONE
			// Null or empty results leave the list hidden, because onResume already set it GONE;
			// only the progress view is removed.
			if (!result.isNullOrEmpty()) {
				activity?.let {
					// A fresh list drops the board, medium and subject picked earlier, since they
					// were chosen from older data.
					viewModel.selectedMedium = null
					viewModel.selectedSubject = null
					viewModel.selectedBoard = null
					(binding!!.titleView as androidx.recyclerview.widget.RecyclerView).adapter = BoardAdapter(it, result, this)
					binding!!.titleView.visibility = VISIBLE
				}
			}
		}
	}

}
