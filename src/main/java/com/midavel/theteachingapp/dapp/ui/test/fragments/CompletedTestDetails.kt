/*
 * Shows a summary of the test held in the activity-scoped MainViewModel's currentTest: its
 * creation date, its schedule, duration, average marks, question count, classroom size and number
 * of submissions. It also shows the student results, sorted by correct answers. Every value is
 * filled in once, in onCreateView, so currentTest must be set before this screen opens. If it is
 * null, only the two click listeners are wired and the views keep their layout defaults. One tile
 * opens test analysis only when submissions exist, and the top bar navigates up.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import app.test.adapters.StudentTestDetailsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.databinding.CompletedTestDetailsBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.test.model.StudentDetail

class CompletedTestDetails : Fragment() {

    /**
     * Assigned in onCreateView before any view is touched, and never cleared afterwards.
     */
    lateinit var binding: CompletedTestDetailsBinding

    /**
     * Shared with the activity's other fragments, which is where currentTest and currentClassroom
     * come from.
     */
    val viewModel by activityViewModels<MainViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CompletedTestDetailsBinding.inflate(inflater, container, false)

        viewModel.currentTest?.let { test ->
            binding.bannerView.titleView.text = getString(R.string.created_on)
            // Uses the default date style of the device locale; a null timestamp leaves the layout
            // text in place.
            test.timestamp?.let { date ->
                binding.bannerView.iconView.text = DateFormat.getDateInstance().format(date)
            }

            // Tests without total marks are scored by their number of correct answers
            var totalMarks = 0f
            // Example: one student with totalTestMarks 0 and 7 correct adds 7, and another with
            // marksObtained 32.5 adds 32.5, so totalMarks is 39.5.
            test.studentDetails.forEach {
                totalMarks += if (it.totalTestMarks == 0f) {
                    it.correct.toFloat()
                } else {
                    it.marksObtained
                }
            }
            var avgMarks = 0f
            // The isNotEmpty check keeps the division off zero. With the sum above and 2
            // submissions, avgMarks is 39.5 / 2 = 19.75.
            if (totalMarks != 0f && test.studentDetails.isNotEmpty()) {
                avgMarks = totalMarks / test.studentDetails.size
            }

            // The schedule rows appear only for scheduled tests. The end-time row is made visible
            // only when endDate is also set.
            if (test.startDate != null) {
                binding.scheduleLayout.visibility = View.VISIBLE
                binding.openWebsite.titleView.text = "Start Time"
                // The pattern gives the day, the full month name, the year, and a 12-hour time
                // with an AM/PM marker.
                binding.openWebsite.iconView.text = SimpleDateFormat(
                    "dd-MMMM-yyyy hh:mm a",
                    Locale.getDefault()
                ).format(test.startDate!!)

                test.endDate?.let {
                    binding.joinClassroom.rootView.visibility = View.VISIBLE
                    binding.joinClassroom.titleView.text = "End Time"
                    binding.joinClassroom.iconView.text = SimpleDateFormat(
                        "dd-MMMM-yyyy hh:mm a",
                        Locale.getDefault()
                    ).format(it)
                }

            } else {
                binding.scheduleLayout.visibility = View.GONE
            }

            binding.clickHereText.titleView.text = getString(R.string.duration)
            binding.clickHereText.iconView.text = test.time.toString()
            binding.mainView.titleView.text = getString(R.string.avg_marks)
            binding.mainView.iconView.text = avgMarks.toString()
            binding.membershipCard.titleView.text = getString(R.string.no_of_questions)
            binding.membershipCard.iconView.text = test.noOfQuestions.toString()
            binding.overview.titleView.text = getString(R.string.total_students)
            // Counts the classroom's enrolled studentIds, not submissions. When the safe-call
            // chain yields null, toString renders the text "null".
            binding.overview.iconView.text =
                viewModel.currentClassroom?.studentIds?.size.toString()
            binding.progressBar.titleView.text = getString(R.string.total_submission)
            // Each studentDetails entry counts as one submission.
            binding.progressBar.iconView.text = test.studentDetails.size.toString()
            // sortedWith returns a new list and leaves test.studentDetails untouched. The sort is
            // stable, so students with the same correct count keep their original order.
            val tempList = test.studentDetails.sortedWith(CorrectComparator())
            // With no submissions, the list is hidden and a placeholder message is shown instead.
            if (tempList.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.share.relativeRoot.visibility = View.VISIBLE
                binding.share.editButton.text = activity?.getString(R.string.no_sudent_submit_test_yet)
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.share.relativeRoot.visibility = View.GONE
            }
            // The adapter is attached even for an empty list and needs an attached activity as its
            // context.
            activity?.let {
                val mAdapter = StudentTestDetailsAdapter(it, test.testID, tempList)
                binding.recyclerView.adapter = mAdapter
            }
        }

        binding.video.contentView.setOnClickListener {
            // Reads currentTest again at click time, so analysis opens only when at least one
            // submission exists; otherwise a toast is shown.
            if (viewModel.currentTest?.studentDetails?.isNotEmpty() == true) {
                findNavController().navigate(
                    CompletedTestDetailsDirections.actionCompletedTestDetailsToTestAnalysisFragment()
                )
            } else {
                Toast.makeText(requireContext(), "No data available", Toast.LENGTH_SHORT).show()
            }
        }

        (binding.topBar as View).setOnClickListener {
            findNavController().navigateUp()
        }

        return binding.root
    }

    // Sorts students by their number of correct answers, highest first
    class CorrectComparator : Comparator<StudentDetail> {
        override fun compare(p0: StudentDetail, p1: StudentDetail): Int {
            // The swapped arguments make the order descending. Example: compare(student with 8
            // correct, student with 5) returns compareValues(5, 8), which is negative, so the
            // student with 8 comes first.
            return compareValues(p1.correct, p0.correct)
        }
    }
}
