/*
 * One pager screen with three modes, chosen by the comingType argument. Making pads the shared
 * TestMakingViewModel's questions up to the paper's count and shows them at once. Giving and
 * result viewing fetch the test document and its ordered questions from Firestore, and giving also
 * starts an overall countdown plus one stopwatch per question. submitTest stops the clocks and
 * hands the adapter's questions and the elapsed time to MainViewModel, and submitObserver then
 * navigates based on the outcome.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.binding.ManualTestMakingBinding
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.dispatch3.CallbackDispatcher
import app.test.ActionManualTestMaking2ToResultFragment
import app.test.ManualTestMakingArgs
import app.test.adapters.QuestionPagerAdapter
import app.test.listeners.EnterSolutionListener
import app.test.model.Question
import app.test.model.Test
import com.google.firebase.firestore.Query
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import java.util.concurrent.TimeUnit
import testmaking.TestMakingViewModel
import testsolution.SubmitSheet
import timerx.Stopwatch
import timerx.Timer
import timerx.buildStopwatch
import timerx.buildTimer

/**
 * Answer key of an uploaded question paper (COMING_FOR_MAKING, then publish), or the same paper
 * answered by a student against the clock (COMING_FOR_GIVING) or reviewed (COMING_FOR_RESULT_VIEWING).
 */
class ManualTestMaking : Fragment(), EnterSolutionListener, SubmitSheet.SubmitListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var _binding: ManualTestMakingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!
    val mainViewModel: MainViewModel by activityViewModels()

    // Shared with the test-making screens under the same host.
    val testMakingViewModel: TestMakingViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    val utilsViewModel: CloudStorageViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    lateinit var questionsAdapter: QuestionPagerAdapter
    private lateinit var args: ManualTestMakingArgs
    /**
     * Set by showQuestions; until then submitTest does nothing.
     */
    private var test: Test? = null
    private var timer: Timer? = null
    /**
     * One per loaded question, filled only in giving mode and passed to submitTest as timing data.
     */
    private val stopwatches = ArrayList<Stopwatch>()

    // Publishing (making) closes the test-making screens for the test list; a student's submission opens the result.
    val submitObserver = Observer<Boolean?> { submitted ->
        if (submitted == null) return@Observer
        // Resetting to null stops a later observer from acting on this result again, and the null
        // check above turns the reset itself into a no-op.
        mainViewModel.submitResponse.value = null
        if (!submitted) Toast.makeText(activity, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
        else if (args.comingType == ManualTestComingTypes.COMING_FOR_MAKING)
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.action_baseTestMakingFragment_to_testPlatformFragment2)
        else findNavController().navigate(ActionManualTestMaking2ToResultFragment(args.testId, ResultComingType.MANUAL_TEST_GIVING))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ManualTestMakingBinding.inflate(inflater, container, false)
        // Parsed on every view creation; requireArguments throws if the fragment has no arguments.
        args = ManualTestMakingArgs.fromBundle(requireArguments())
        binding.backButton.setOnClickListener(ClickDispatcher(this, 24))
        // Hidden in every mode until startTimer shows it, so only a student taking the test sees
        // the clock.
        binding.timerLayout.root.visibility = View.GONE
        when (args.comingType) {
            ManualTestComingTypes.COMING_FOR_MAKING -> {
                binding.submitButton.setOnClickListener(ClickDispatcher2(this, 21))
                // With no test in the shared view model, the pager stays empty while submit keeps
                // its listener.
                val made = testMakingViewModel.test ?: return binding.root
                // One answer-key page per question of the paper.
                while (testMakingViewModel.questions.size < made.noOfQuestions)
                    // The number is read before the add, so numbering continues from the list
                    // size: with 3 questions and noOfQuestions 5, questions 4 and 5 are added. A
                    // list that is already longer is left as it is.
                    testMakingViewModel.questions.add(Question().apply { questionNumber = testMakingViewModel.questions.size + 1 })
                showQuestions(made, testMakingViewModel.questions)
            }
            else -> {
                // Submit shows only while giving; result viewing is read-only.
                binding.submitButton.visibility = if (args.comingType == ManualTestComingTypes.COMING_FOR_GIVING) View.VISIBLE else View.GONE
                binding.submitButton.setOnClickListener(app.listeners.ClickDispatcher2(this, 23))
                loadTest()
            }
        }
        return binding.root
    }

    private fun loadTest() {
        val testRef = mainViewModel.firestore.collection("Classrooms").document(mainViewModel.getCurrentClassroomId())
            .collection("Test").document(args.testId)
        // A missing or unparsable test document stops here and leaves the pager empty.
        testRef.get().addOnSuccessListener { snapshot ->
            val loaded = snapshot.toObject(Test::class.java) ?: return@addOnSuccessListener
            testRef.collection("Question").orderBy("questionNumber", Query.Direction.ASCENDING).get().addOnSuccessListener { result ->
                if (_binding == null) return@addOnSuccessListener
                // Documents that don't map to Question are skipped, and each question's id is set
                // from its document id.
                val questions = ArrayList(result.documents.mapNotNull { d -> d.toObject(Question::class.java)?.also { it.id = d.id } })
                mainViewModel.questions = questions
                // The clock starts only after the questions arrive, so it can create one stopwatch
                // per question.
                if (args.comingType == ManualTestComingTypes.COMING_FOR_GIVING) startTimer(loaded, questions.size)
                showQuestions(loaded, questions)
            }
        }
    }

    private fun showQuestions(loaded: Test, questions: MutableList<Question>) {
        test = loaded
        questionsAdapter = QuestionPagerAdapter(requireActivity(), loaded, this, ArrayList(questions), args.comingType, this)
        binding.viewPager.adapter = questionsAdapter
    }

    // The stored time is in minutes; when it runs out the answers are submitted.
    private fun startTimer(loaded: Test, count: Int) {
        // All stopwatches start together and run until submitTest stops them.
        repeat(count) { stopwatches.add(buildStopwatch { startFormat("MM:SS") }.also { it.start() }) }
        // A null time falls back to 1 minute, so 45 gives 2700 seconds and null gives 60.
        val seconds = (loaded.time ?: 1L) * 60
        binding.timerLayout.root.visibility = View.VISIBLE
        val tick = CallbackDispatcher(this, 12)
        timer = buildTimer {
            // Hours appear only above 3600 seconds: 90 minutes (5400 s) uses HH:MM:SS, while
            // exactly 60 minutes stays MM:SS.
            startFormat(if (seconds > 3600) "HH:MM:SS" else "MM:SS")
            startTime(seconds, TimeUnit.SECONDS)
            onTick { _, time -> tick.onTimeUpdate(StringBuilder(time)) }
            // Running out calls submitTest, which stops this timer first.
            onFinish { submitTest() }
        }.also { it.start() }
    }

    // The solution editor for a question is not part of this screen.
    override fun onEnterSolutionSelected(position: Int) {}

    override fun onStartTest() = submitTest()

    /**
     * Shared by the timer's end and onStartTest.
     */
    fun submitTest() {
        val taken = test ?: return
        timer?.stop()
        stopwatches.forEach { it.stop() }
        mainViewModel.questions = questionsAdapter.questions
        // Elapsed seconds are the full time minus what remains: 30 minutes with 300 s left gives
        // 1800 − 300 = 1500. Without a timer, nothing remains, so the full time is reported.
        mainViewModel.submitTest(stopwatches, (taken.time ?: 1L) * 60 - (timer?.remainingTimeIn(TimeUnit.SECONDS) ?: 0L),
            args.testId, TestMakingType.PDF_IMAGE_UPLOADING, taken.perQuestionNegativeMarking, taken.perQuestionPositiveMarking)
        // Observed after the submit call; submitObserver ignores null and resets the value after
        // handling it.
        mainViewModel.submitResponse.observe(viewLifecycleOwner, submitObserver)
    }

    /**
     * Stopping the timer keeps onFinish from calling submitTest, which observes through
     * viewLifecycleOwner, after the view is gone.
     */
    override fun onDestroyView() {
        timer?.stop()
        timer = null
        super.onDestroyView()
        // Cleared after super so nothing reads a stale layout.
        _binding = null
    }
}
