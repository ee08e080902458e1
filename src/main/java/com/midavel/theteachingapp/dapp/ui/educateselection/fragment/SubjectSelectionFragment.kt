/*
 * Shows the subjects for the current selection and records the user's pick, in a view model shared
 * with the activity. onResume shows valueView, hides titleView and asks the view model to load
 * subjects. The observer registered in onCreateView then hides valueView and, for a non-empty
 * list, binds a SubjectAdapter to titleView and shows it. A tap returns through onFifth, which
 * stores the subject and sets purposeSelected.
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
import app.listing.Subject
import callbacks2.FifthListener
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import adapters.SubjectAdapter

class SubjectSelectionFragment : Fragment(), FifthListener {

    private val viewModel: EducateSelectionViewModel by activityViewModels()
    private var binding: CurriculumBinding? = null
    private val observer = SubjectObserver()
    inner class SubjectObserver:  Observer<Any?> {
        override fun onChanged(value: Any?) {
            val list = value as List<Subject>?
            binding!!.valueView.visibility = View.GONE
            if(list.isNullOrEmpty())
                return
            // Unlike the medium observer, this one leaves earlier selections in place.
            val activity = activity  ?: return
            val adapter = SubjectAdapter(activity, list, this@SubjectSelectionFragment)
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
        viewModel.subjectList.observe(this.viewLifecycleOwner, observer)
        return  binding!!.relativeRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.valueView.visibility =  View.VISIBLE
        binding!!.titleView.visibility =  View.GONE
        // Setting subjectList to null means the next view's observer starts from null, not this
        // list.
        viewModel.subjectList.value = null
    }

    override fun onResume() {
        super.onResume()
        binding!!.valueView.visibility =  View.VISIBLE
        binding!!.titleView.visibility =  View.GONE
        // The id comes from getLinkedId(true) on the view model, not from a string built in this
        // fragment.
        viewModel.loadSubjects(viewModel.getLinkedId(true).toString())
    }

    override fun onFifth(subject: Subject) {
        viewModel.selectedSubject = subject
        viewModel.purposeSelected.value = true
        binding!!.titleView.visibility =  View.GONE
    }
}
