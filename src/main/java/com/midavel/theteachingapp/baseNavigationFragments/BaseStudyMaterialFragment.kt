/*
 * Inflates the study-material screen and prepares the fragment-scoped StudyMaterialLevelViewModel,
 * which other code reaches through getStudyMaterialViewModel. Both onCreateView and onResume fill
 * that view model's classroom from the activity-scoped MainViewModel when it is empty, then set
 * its opening type from the navigation argument materialType.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.navargs.BaseStudyMaterialFragmentArgs
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel

class BaseStudyMaterialFragment : Fragment() {
    private val studyMaterialLevelViewModel by viewModels<StudyMaterialLevelViewModel>()
    private val cloudStorageViewModel by viewModels<CloudStorageViewModel>()
    /**
     * Scoped to the activity, so the current classroom comes from state shared beyond this
     * fragment.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    private val args: BaseStudyMaterialFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Loading only when null keeps a classroom the view model already holds, for example
        // across configuration changes.
        if (getStudyMaterialViewModel().classroom == null)
            getStudyMaterialViewModel().classroom = mainViewModel.loadCurrentClassroom()

        val type: StudyMaterialOpeningType = args.materialType
        getStudyMaterialViewModel().openingType = type

        return inflater.inflate(R.layout.base_study_material, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the onCreateView setup on every resume, so the classroom and opening type are
        // set again when the fragment returns.
        if (getStudyMaterialViewModel().classroom == null)
            getStudyMaterialViewModel().classroom = mainViewModel.loadCurrentClassroom()

        val type: StudyMaterialOpeningType = args.materialType
        getStudyMaterialViewModel().openingType = type
    }

    fun getStudyMaterialViewModel(): StudyMaterialLevelViewModel {
        return studyMaterialLevelViewModel
    }
}
