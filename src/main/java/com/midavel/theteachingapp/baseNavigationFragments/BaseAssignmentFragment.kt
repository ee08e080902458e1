/*
 * Inflates the assignment layout and makes sure the fragment-scoped AssignmentViewModel has a
 * classroom, taking it from the activity-shared MainViewModel when none is set. The same null
 * check runs at view creation and on every resume, so a set classroom is never replaced.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class BaseAssignmentFragment : Fragment()
{
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Fragment-scoped, so its classroom persists while this fragment lives, unlike mainViewModel,
     * which the activity shares.
     */
    private val assignmentViewModel: AssignmentViewModel by viewModels()

    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        if(assignmentViewModel.classroom == null) { assignmentViewModel.classroom = mainViewModel.loadCurrentClassroom() }
        return inflater.inflate(R.layout.base_assignment, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        // Repeats the creation-time check so a classroom still null then is filled on resume.
        if(assignmentViewModel.classroom == null) { assignmentViewModel.classroom = mainViewModel.loadCurrentClassroom() }
    }
}
