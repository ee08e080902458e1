/*
 * Shows the medium (Stream) choices for the current curriculum, class and board, and records which
 * one the user picks, in a view model shared with the activity. onResume shows valueView, hides
 * titleView and asks the view model to load mediums for a built id. The observer registered in
 * onCreateView then hides valueView and, for a non-empty list, clears earlier subject and medium
 * choices, binds a MediumAdapter to titleView and shows it. A tap comes back through onFourth,
 * which stores the medium and sets purposeSelected.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.CurriculumBinding
import app.listing.Stream
import callbacks2.FourthListener
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import adapters.MediumAdapter

class MediumSelectionFragment : Fragment(), FourthListener {

    private val viewModel: EducateSelectionViewModel by activityViewModels()
    private var binding: CurriculumBinding? = null
    private val observer = MediumObserver()
    inner class MediumObserver: Observer<Any?> {
        override fun onChanged(value: Any?) {
            // A null value gets through this cast and is then stopped by the empty check below.
            val list = value as List<Stream>?
            binding!!.valueView.visibility = View.GONE
            // For a null or empty list valueView stays hidden and titleView keeps its visibility,
            // which after onResume is hidden.
            if(list.isNullOrEmpty())
                return
            val activity = activity  ?: return
            // A fresh medium list drops the earlier subject and medium choice
            viewModel.selectedSubject = null
            viewModel.selectedMedium = null
            val adapter = MediumAdapter(activity, list, this@MediumSelectionFragment)
            (binding!!.titleView as androidx.recyclerview.widget.RecyclerView).adapter = adapter
            binding!!.titleView.visibility =  View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CurriculumBinding.inflate(inflater, container)
        viewModel.mediumList.observe(this.viewLifecycleOwner, observer)
        return  binding!!.relativeRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.valueView.visibility = View.VISIBLE
        binding!!.titleView.visibility =  View.GONE
        // Setting the shared value to null means the next view's observer receives null, not this
        // list again.
        viewModel.mediumList.value = null
    }

    override fun onResume() {
        super.onResume()
        binding!!.valueView.visibility = View.VISIBLE
        binding!!.titleView.visibility =  View.GONE
        // Linked id: curriculum_class_board, with "default" for a missing class or board
        viewModel.loadMediums(
            StringBuilder().run {
                // Example: curriculum id c1, a class with null teachingID and id 7, and no board
                // give c1_7_default. With no curriculum, that part and its underscore are left
                // out, giving 7_default.
                viewModel.selectedCurriculum?.let {
                    append(it.id)
                    append("_")
                }
                val classs = viewModel.selectedClass
                if(classs != null) {
                    val linkedId = if(classs.teachingID == null) classs.id else classs.teachingID
                    append(linkedId)
                } else {
                    append("default")
                }
                append("_")
                val board = viewModel.selectedBoard
                if(board != null) {
                    append(board?.id)
                } else {
                    append("default")
                }
                toString()
            }
        )
    }

    override fun onFourth(medium: Stream) {
        viewModel.selectedMedium = medium
        viewModel.purposeSelected.value = true
        binding!!.titleView.visibility = View.GONE
    }
}
