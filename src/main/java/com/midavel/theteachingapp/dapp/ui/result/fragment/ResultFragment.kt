/*
 * Shows the result screen for one student's test. It loads the stored result document from
 * Firestore and fills in the totals, a percentage progress value, average speed, accuracy and the
 * correct, incorrect and unattempted cards, then picks a feedback line. The view is returned at
 * once but filled later inside the async success callback, so every write there goes through the
 * nullable binding that onDestroyView clears. The fetched result and its question ids are also
 * stored on the activity-scoped MainViewModel, where the solution screen opened by tapping the
 * container can use them.
 */
package com.midavel.theteachingapp.dapp.ui.result.fragment

import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel

import app.navargs2.ResultFragmentArgs

import app.testresult.Result as TestResult

import app.binding.PricePlanCardBinding

import adapters.AppUtils

class ResultFragment : Fragment() {

    private var _binding: PricePlanCardBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, which
     * is why the Firestore callbacks check _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so testResult and selectedIds written here are still there
     * after navigating to the solution screen.
     */
    private val viewModel: MainViewModel by activityViewModels()
    val navArgs: ResultFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.smart_result_layout, container, false)
        _binding = PricePlanCardBinding.bind(view)
        val screenName = ScreenName.RESULT_SCREEN.toString()
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        activity?.let {
            (it as MainActivity).firebaseAnalytics.logEvent(
                "screen_view",
                bundleOf("screen_name" to screenName)
            )
        }
        binding.footerText.studentNameText.text = getString(R.string.result)
        activity?.let {
            Glide.with(it).load(R.drawable.icon_exam_result).into(binding.footerText.imageView)
            binding.footerText.imageLayout.background= it.getDrawable(R.drawable.sky_blue_wave)
            Glide.with(it).load(R.drawable.back_blue_icon).into(binding.footerText.textLayout)
        }

        // The back icon goes through the dispatcher, so registered back callbacks run just as they
        // would for the system back button.
        binding.footerText.textLayout.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val resultSolutionAdapter = ArrayList<String>()
        // Prefers the student already held by the view model and falls back to the navigation
        // argument; if both are null, no query runs and the screen keeps its layout defaults.
        val studentId = viewModel.student?.id ?: navArgs.studentId
        studentId?.let {
            // Reads Classrooms/{current classroom}/Result/{testId}/Student/{studentId}, one result
            // document per student per test.
            viewModel.firestore
                .collection("Classrooms")
                .document(viewModel.getCurrentClassroomId())
                .collection("Result")
                .document(navArgs.testId)
                .collection("Student")
                .document(studentId)
                .get()
                .addOnSuccessListener {
                    // A document that does not exist yields null here, so nothing below runs and
                    // the screen stays unfilled.
                    val result = it.toObject(TestResult::class.java)
                    // The callback can arrive after the view is destroyed; the _binding check
                    // drops the update in that case.
                    result?.let { testResult ->
                        _binding?.let { binding ->
                            viewModel.testResult = testResult
                            val testMakingType = testResult.testMakingType
                            // viewModel.selectedIds is read when the user clicks, not now, so the
                            // navigation gets the id list assigned a few lines below.
                            _binding?.container?.setOnClickListener { v: View? ->
                                findNavController().navigate(
                                    ResultFragmentDirections.actionResultFragmentToResultSolutionFragment(
                                        navArgs.testId,
                                        viewModel.selectedIds.toTypedArray(),
                                        testMakingType,
                                        null,
                                        null,
                                        isAvailable = true
                                    )
                                )
                            }

                            // Questions whose id is null are left out, so the list can be shorter
                            // than resultQuestions.
                            for (q in testResult.resultQuestions) {
                                q.id?.let { qId ->
                                    resultSolutionAdapter.add(qId)
                                }
                            }

                            viewModel.selectedIds = resultSolutionAdapter

                            val percentage: Float
                            // With no mark total, the score is count-based: 7 correct out of 10
                            // questions gives 70 and shows 10 and 7.
                            if (testResult.totalTestMarks == 0f) {
                                percentage = ((testResult.correct * 100) / testResult.questions).toFloat()
                                binding.scoreLayout.webView.text = testResult.questions.toString()
                                binding.scoreLayout.progressBar.text =
                                    testResult.correct.toString()
                            } else {
                                // Mark-based score: 45 marks obtained out of 60 gives 75.
                                percentage = (testResult.marksObtained * 100) / (testResult.totalTestMarks)

                                binding.scoreLayout.webView.text = testResult.totalTestMarks.toString()
                                binding.scoreLayout.progressBar.text =
                                    testResult.marksObtained.toString()
                            }
                            // A negative percentage is shown as 0 on the progress view; the
                            // message below still uses the raw value.
                            if (percentage > 0f) {
                                binding.scoreLayout.content.progress = percentage
                            } else {
                                binding.scoreLayout.content.progress = 0f
                            }
                            // Below 10 gets the first message, 10 up to below 80 the second, and
                            // 80 or more the third; for example, 75 shows "Good effort".
                            if (percentage < 10f) {
                                _binding?.titleText?.text = "You can do better. Learn the topics in Key focus areas and try again."
                            } else if (percentage < 80f) {
                                _binding?.titleText?.text = "Good effort. Review the topics in Key focus areas to improve further."
                            } else {
                                _binding?.titleText?.text = "Excellent work! Keep it up."
                            }
                            // Average speed sets both the text and the progress value, with a
                            // seconds label beneath.
                            binding.monthText.progressBar.text = testResult.avgSpeed.toString()
                            binding.monthText.rootView.progress = testResult.avgSpeed.toFloat()
                            binding.monthText.photoView.text = getString(R.string.seconds)
                            activity?.let {
                                val sb = StringBuilder()
                                sb.append(testResult.correct).append("  ").append(getString(R.string.correct))
                                binding.headerLayout.primaryText.text = sb.toString()
                                binding.headerLayout.container.setBackgroundColor(
                                    it.getColor(
                                        R.color.home_wednesday_card_color
                                    )
                                )
                                binding.headerLayout.iconImage.setImageResource(R.drawable.icon_correct_box)
                                // Clears the builder so each card's text starts fresh: count, two
                                // spaces, then the label.
                                sb.setLength(0)
                                sb.append(testResult.incorrect).append("  ").append(getString(R.string.incorrect))
                                binding.priceLayout.primaryText.text = sb
                                binding.priceLayout.container.setBackgroundColor(
                                    it.getColor(
                                        R.color.result_stat_incorrect_card_color
                                    )
                                )
                                binding.priceLayout.iconImage.setImageResource(R.drawable.icon_incorrect_box)
                                sb.setLength(0)
                                sb.append(testResult.unanswered).append("  ")
                                    .append(getString(R.string.un_attempted))
                                binding.footerNote.primaryText.text = sb
                                binding.footerNote.container.setBackgroundColor(
                                    it.getColor(
                                        R.color.home_tuesday_card_color
                                    )
                                )
                                binding.footerNote.iconImage.setImageResource(R.drawable.icon_unattempted_box)
                                binding.priceText.progressBar.text = testResult.accuracy.toString()
                                binding.priceText.rootView.progress = testResult.accuracy.toFloat()
                            }
                        }
                        (_binding?.discountBadge as View?)?.visibility = View.GONE
                    }

                }.addOnFailureListener {
                    (_binding?.discountBadge as View?)?.visibility = View.GONE
                }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held and late callbacks see null.
        _binding = null
    }

    companion object {
        const val zero = 0
    }
}
