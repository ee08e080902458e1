/*
 * Shows one student's assignment submission so a teacher can grade it, and saves the score and
 * feedback through the shared AssignmentViewModel. onCreateView fills the screen from
 * submittedAssignment and assignment. Save checks the score against the total, writes marks and
 * feedback into the submission object, attaches evaluationObserver and then calls updateScores.
 * The observer leaves the screen on success or shows Save again on failure. SubmissionFileAdapter
 * calls back into onAdd, onRemove and onListLoaded, which open a web view, a video player or a
 * media pager for the submitted files.
 */
package com.midavel.theteachingapp.dapp.ui.assignment.fragment

import androidx.navigation.Navigation
import app.assignment.files.SubmissionFileAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.StorageFileType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.card.MaterialCardView
import com.midavel.learningapp.databinding.EvaluateAssignmentLayoutBinding
import app.listeners3.ItemListener
import app.navargs.ActionBaseAssignmentToBaseMisc
import app.assignment.model.AssignmentSubmission
import app.model3.UploadFile
import java.text.DateFormat

class EvaluateFragment() : Fragment(), ItemListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! outside that window
     * throws.
     */
    var binding: EvaluateAssignmentLayoutBinding? = null
    /**
     * Placeholder only; onCreateView replaces it with the view model's submittedAssignment, and
     * Save edits that object.
     */
    var evaluationHelper = AssignmentSubmission()

    /**
     * Scoped to the grandparent fragment so that screen and this one share the same submission and
     * assignment; requireParentFragment throws if either parent is missing.
     */
    val assignmentViewModel by viewModels<AssignmentViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })
    val mainViewModel by activityViewModels<MainViewModel>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.evaluate_assignment_layout, container, false)
        binding = EvaluateAssignmentLayoutBinding.bind(rootView)
        (activity as AppCompatActivity?)?.setSupportActionBar(binding!!.toolbarLayout.iconView as Toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (binding!!.toolbarLayout.iconView as Toolbar)
            .setTitle(getString(R.string.evaluate_assinment))
        // The score and feedback set on Save go onto the object returned here before updateScores
        // receives it.
        evaluationHelper = assignmentViewModel.submittedAssignment
        // The typed-answer card appears only when the student entered non-empty text.
        if (!evaluationHelper.submissionText.isNullOrEmpty()) {
            (binding!!.studentTypedAnswer.imageView as MaterialCardView).isVisible = true
            (binding!!.studentTypedAnswer.titleView as TextView).text =
                evaluationHelper.submissionText
            binding!!.studentTypedAnswer.description.setOnClickListener {
            }

        }
        (binding!!.nameView.valueView as TextView).text = evaluationHelper.studentName


        (binding!!.submittedOnView.titleView as TextView).text =
            getString(R.string.submitted_on)
        (binding!!.submittedOnView.valueView as TextView).text =
            DateFormat.getDateInstance().format(evaluationHelper.submittedDate!!)

        // With no total marks, the score section is hidden, and Save then skips both score checks.
        if (assignmentViewModel.assignment.marks != null) {
            binding!!.totalScore.setText(assignmentViewModel.assignment.marks.toString())
        } else {
            binding!!.scoreView.isVisible = false
            binding!!.scoreTitle.isVisible = false
        }
        if (evaluationHelper.marksObtained != null) {
            binding!!.scoreEditText.setText(evaluationHelper.marksObtained.toString())
        }
        if (evaluationHelper.feedback != null) {
            binding!!.feedbackInputLayout.editText?.apply {
                setText(evaluationHelper.feedback)
            }
        }
        activity?.apply {
            // This fragment is the adapter's ItemListener, so file actions come back to onAdd,
            // onRemove and onListLoaded.
            val adapter = SubmissionFileAdapter(this, evaluationHelper.submissionList,
                this@EvaluateFragment
            )
            binding!!.submissionsRecycler.adapter = adapter
        }
        binding!!.save.setOnClickListener {
            activity?.apply {
                binding?.apply {
                    // Fractional input is rejected: "8.5" gives 8.5 % 1 = 0.5, so takeIf yields
                    // null and the error shows, while "8" or "8.0" gives 8.
                    val obtainedScore = scoreEditText.text.toString().toFloatOrNull()?.takeIf { it % 1 == 0f }?.toLong() // the stored score is shown as a Float ("8.0")
                    // An empty or unparsable total becomes 0, so any positive score then fails the
                    // check below.
                    val totalScores = totalScore.text.toString().toFloatOrNull()?.toLong() ?: 0L // the total is shown as a Float ("10.0")
                    // Both the missing-score case and the too-high case show the same error with a
                    // shake.
                    if (obtainedScore == null && binding!!.scoreView.isVisible) {
                        scoreEditText.error = getString(R.string.attain_less_than)
                        scoreView.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(), R.anim.shake
                            )
                        )
                    } else if ((obtainedScore ?: 0L) > totalScores && binding!!.scoreView.isVisible) {
                        scoreEditText.error = getString(R.string.attain_less_than)
                        scoreView.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(), R.anim.shake
                            )
                        )
                    } else {
                        // Save stays hidden while the update runs; evaluationObserver shows it
                        // again only on failure.
                        progressBar.visibility = View.VISIBLE
                        save.visibility = View.GONE
                        evaluationHelper.apply {
                            // If the score section is hidden, this stores whatever the hidden
                            // field parses to, or null.
                            marksObtained = obtainedScore?.toFloat()
                            // An empty feedback field is saved as null rather than an empty
                            // string.
                            feedback = if (binding!!.feedbackInputLayout.editText?.text.toString()
                                    .isNotEmpty()
                            ) {
                                binding!!.feedbackInputLayout.editText?.text.toString()
                            } else {
                                null
                            }
                        }
                        // The observer is attached before updateScores so the result is caught,
                        // and it is tied to the view's lifecycle.
                        assignmentViewModel.assignmentEvaluated.observe(viewLifecycleOwner, evaluationObserver)
                        assignmentViewModel.updateScores(evaluationHelper)
                    }
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A null result is ignored apart from hiding the progress bar. true shows a toast and leaves
     * the screen, and false brings back Save so the teacher can retry.
     */
    val evaluationObserver = Observer<Boolean> { flag ->
        binding!!.progressBar.isVisible = false
        if (flag != null) {
            if (flag) {
                Toast.makeText(
                    activity,
                    getString(R.string.evaluated_sucessfully),
                    Toast.LENGTH_SHORT
                ).show()
                activity?.onBackPressed()
            } else {
                binding!!.save.isVisible = true
                Toast.makeText(
                    activity,
                    getString(R.string.please_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onAdd(file: UploadFile) {
        Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)?.navigate(
            ActionBaseAssignmentToBaseMisc().apply {
                setDestinationType(BaseMiscDestinations.WEBVIEW_FOR_AI_CONTENT)
                arguments["uri"] = file.backendLocation.toString()
            })
    }

    override fun onRemove(videoFile: UploadFile) {
        /**
         * Just Play Video and Show
         */
        val isScaleway = videoFile.isCompressedInScaleWay
        val baseURL: String  = activity?.let {
            // Only an exact true picks the Scaleway URL, so false or null uses the Amazon URL.
            // Missing keys or no activity give an empty base, so the URI is just backendLocation.
            if (isScaleway == true)
                SharedPreferenceHelper.getMainKeys( it )?.SCALEWAY_SERVER_URL ?: ""
            else
                SharedPreferenceHelper.getMainKeys( it )?.AMAZON_SERVER_URL_V2 ?: ""
        } ?: ""

        // Plain concatenation with no separator: base "B/" and location "v.mp4" give "B/v.mp4".
        val uri = baseURL + videoFile.backendLocation
        val intent =
            Intent(context, ExoPlayerActivity::class.java)
        intent.putExtra("INTENT_DATA", uri)
        startActivity(intent)
    }

    override fun onListLoaded(position: Int, list: List<UploadFile>) {
        // Video files are dropped, so positions in the full list no longer match this list.
        mainViewModel.studentRequests = list.filter { file -> file.storageFileType != StorageFileType.VIDEO }
        // Converts the tapped position to the filtered list. For [video, image, pdf, image] with
        // position 2, take(2) holds one non-video, so the index is 1, which is the pdf in [image,
        // pdf, image].
        mainViewModel.questionIndex = list.take(position).count { file -> file.storageFileType != StorageFileType.VIDEO }
        // The Bundle is empty; the file list and index are placed on mainViewModel just before
        // navigating.
        Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
            ?.navigate(R.id.action_baseAssignmentFragment_to_mediaPagingViewing, Bundle())
    }

}
