/*
 * Shows a test's questions one per page in a swipe-disabled horizontal pager with numbered tabs,
 * either as a live attempt under a countdown or as a read-only review of a submitted result.
 * onCreateView loads the test document and its Question subcollection from Firestore under the
 * current classroom. In live mode the test's time sets the countdown and progress bar, and each
 * question gets a stopwatch. In review mode only the view model's selected ids are fetched, in
 * batches, and the saved answers are copied onto them. The submit button and the end of the
 * countdown both reach onStartTest, which submits for students and navigates to the result screen
 * once submitResponse reports success.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import testsolution.SubmitSheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.StorageReference

import app.test.adapters.TestQuestionAdapter
import app.binding.TestLayoutBinding
import listeners.FileDialogListener
import listeners.FilterSelectionListener
import listeners.QuestionListSaver
import listeners.SpeechToTextListener
import app.test.model.Question
import app.test.model.Test
import sheets.TestFilterBottomSheet
import app.test.ActionTestFragmentToResultFragment
import app.test.DismissBackPressListener
import app.test.FullScreenImageDialog
import app.test.IdleAnimatorListener
import app.test.TestFragmentArgs

import timerx.Stopwatch
import timerx.Timer
import timerx.buildStopwatch
import java.util.Collections
import java.util.TreeSet
import timerx.buildTimer


import java.util.concurrent.TimeUnit

/**
 * The fragment passes itself to the adapter and the bottom sheets, so the listener methods below
 * are how answers, files, filters and speech requests come back to it.
 */
class TestFragment : Fragment() , QuestionListSaver, FileDialogListener, FilterSelectionListener,
    SpeechToTextListener, SubmitSheet.SubmitListener  {

    companion object {
        /**
         * Index of the question marked visited when the pager is first built; an empty list makes
         * that lookup throw, which setupViewPager treats as an invalid test.
         */
        const val DEFAULT_INDEX = 0

    }

    /**
     * The field that last asked for speech input, kept so the permission callback can retry and
     * onActivityResult knows where to append text.
     */
    private var speechInput: EditText? =null

    /**
     * Only ALL lets setupViewPager overwrite viewModel.questions, so a narrower filter never
     * replaces the full list held in the view model.
     */
    var filter = QuestionFilterEnum.ALL

    var binding: TestLayoutBinding? = null

    var filterBottomSheet: TestFilterBottomSheet?=null

    /**
     * The list the pager shows; addQuestions fills it from Firestore and onFilterSelected replaces
     * it with a filtered list.
     */
    var questions: MutableList<Question> = ArrayList()

    /**
     * Loaded asynchronously; until it arrives, the adapter and submission use 0f for both marking
     * values.
     */
    private var testConfig: Test? = null

    val args by navArgs<TestFragmentArgs>()

    var questionCount: Int = -1

    val viewModel by activityViewModels<MainViewModel>()

    private var countDownTimer: Timer? = null

    /**
     * Defaults to 900 seconds until the test document loads, then becomes time * 60, or 60 when
     * the test or its time is null; a time of 30 gives 1800.
     */
    private var durationSeconds: Long = 15 * 60

    /**
     * One stopwatch per question, in load order, created only in live mode; the whole list is
     * handed to submitTest.
     */
    val timers = ArrayList<Stopwatch>()
    /**
     * The adapter hands back its question list here, and it becomes the view model's shared copy.
     */
    override fun onQuestionsReady(questions: List<Question>) {
        viewModel.questions = questions
    }

    private fun addQuestions(result: QuerySnapshot) {
        for (document in result) {
            val question = document.toObject(Question::class.java)
            // The Firestore document id is copied onto the model so each question can be
            // identified later.
            question.id = document.id
            questions.add(question)
            // Review mode adds no stopwatches, so timers stays empty there.
            if (args.type == "result") continue

            // Every question gets its own stopwatch; its format switches to hours after one hour.
            // Once a stopwatch reaches one hour, the display switches to HH:MM:SS.
            timers.add(buildStopwatch {
                startFormat("MM:SS")
                changeFormatWhen(1L, TimeUnit.HOURS, "HH:MM:SS")
            })
        }
    }

    private fun setupViewPager() {
        questionCount = questions.size
        // With a filter other than ALL, viewModel.questions keeps the full list used by the filter
        // sheet.
        if(filter==QuestionFilterEnum.ALL){
            viewModel.questions = questions
            // An empty question list throws here; the catch turns that into an "Invalid Test"
            // dialog instead of a crash.
            try{
                viewModel.questions[DEFAULT_INDEX].visited=true
            }catch (e:Exception){
                this.activity?.let {
                    MaterialAlertDialogBuilder(it).setTitle("Invalid Test").apply {
                        this.setOnDismissListener(DismissBackPressListener(it))
                        this.setMessage("Please contact your teacher to delete this test and re-create it.")
                        this.setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }.show()
                }
            }
        }


        // The adapter exists only while attached to an activity. The test document and the
        // questions are separate requests, so the marking values reach the adapter only if
        // testConfig arrived first.
        val pagerAdapter = activity?.let {
            TestQuestionAdapter(
                it,
                questions,
                this@TestFragment,
                args.type,
                viewModel.getCurrentClassroomId(),
                testConfig?.perQuestionPositiveMarking ?: 0f,
                testConfig?.perQuestionNegativeMarking ?: 0f,
                this
            )
        }

        binding?.viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding?.viewPager?.adapter = pagerAdapter

        // Swiping is off, so pages change only through the buttons, the tabs or
        // questionToNavigate.
        binding?.viewPager?.setUserInputEnabled(false)

        // Tabs are numbered from one: position 0 shows "1", position 9 shows "10".
        binding?.viewPager?.let { viewPager ->
            binding?.tabLayout?.let { tabLayout ->
                TabLayoutMediator(
                    tabLayout,
                    viewPager
                ) { tab, position ->
                    tab.text = (position + 1).toString()
                }.attach()
            }
        }
    }

    /**
     * Review mode hides the timer and disables the filter menu. Live mode builds and starts a
     * countdown from durationSeconds.
     */
    private fun setupTimerUi() {
        if (args.type == "result") {
            binding?.toolbarView?.timerLayout?.visibility = View.GONE
            binding?.resultToolbar?.resultLayout?.visibility = View.VISIBLE
            binding!!.testTopBinding.menuIcon.isClickable = false

        } else {
            binding?.toolbarView?.timerLayout?.visibility = View.VISIBLE
            binding?.resultToolbar?.resultLayout?.visibility = View.GONE
            // Only durations strictly above one hour use hours: 3600 seconds shows MM:SS, and 3601
            // shows HH:MM:SS.
            val format = if (durationSeconds > 3600) "HH:MM:SS" else "MM:SS"


            countDownTimer = buildTimer {
                startFormat(format)
                startTime(durationSeconds, TimeUnit.SECONDS)
                // Each tick shows the time left.
                onTick { _, formattedTime ->
                    binding!!.toolbarView.timeText
                        .setText(formattedTime)
                }
                // When time runs out the test is submitted directly, without the confirmation
                // dialog.
                onFinish { onStartTest() }
            }
           
            countDownTimer?.start()

        }

    }

    /**
     * Null values are ignored. After a success the countdown is stopped and dropped, and the value
     * is reset to null so a later observation does not navigate again.
     */
    private val submitObserver = Observer<Boolean?> { successful ->
        successful?.let {
            if(successful){
                countDownTimer?.apply {
                    stop()
                    reset()
                }
                countDownTimer = null

                // Navigation goes through a click listener invoked with the submit button, which
                // serves as the view the NavController is looked up from.
                Navigation.createNavigateOnClickListener(
                    ActionTestFragmentToResultFragment(
                        args.testId, ResultComingType.TEST_FRAGMENT
                    )
                ).onClick(binding?.toolbarView?.submitButton)
                viewModel.submitResponse.value = null
            }else{
                Toast.makeText(activity,"Please try again.",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val recordAudioPermission: String = Manifest.permission.RECORD_AUDIO
    /**
     * Must match the check in onActivityResult for the recognized text to be applied.
     */
    private val speechRequestCode: Int = 1556

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is started. Once the microphone is granted, the saved field is retried.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if(permissions[recordAudioPermission] == true) {

                if (ContextCompat.checkSelfPermission(
                        activity as Activity,
                        recordAudioPermission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    speechInput?.let { startSpeechInput(it) }
                }

            }
        }

    /**
     * Stores the target field before the permission check so the permission callback can resume
     * it. Without permission it requests it and returns; with permission it starts the system
     * recognizer in free-form mode.
     */
    override fun startSpeechInput(textView: EditText) {
        this.speechInput = textView
        if(activity == null) return
        if (ContextCompat.checkSelfPermission(
                activity as Activity,
                recordAudioPermission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(arrayOf(recordAudioPermission))
            return
        }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
        }
        startActivityForResult(intent, speechRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled recognition are ignored.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val spokenText = result?.get(0)
            // The first recognition result is appended after a space to whatever the field already
            // holds.
            val currentText = speechInput?.text.toString() + " "
            speechInput?.setText(currentText + spokenText)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TestLayoutBinding.inflate(inflater, container)
        // Acts as a one-shot jump: the pager moves without animation, then the value is cleared so
        // it is not replayed when observation restarts.
        viewModel.questionToNavigate.observe(viewLifecycleOwner) {
            it?.let {
                binding?.viewPager?.setCurrentItem(it, false)
                viewModel.questionToNavigate.value = null
            }
        }

        // Quitting asks for confirmation, then sends a back press through the activity's
        // dispatcher.
        binding!!.toolbarView.quitButton.setOnClickListener {
            this.activity?.let { activity ->
                MaterialAlertDialogBuilder(activity).setTitle("Quit Test").apply {
                    setMessage(R.string.quit_test)
                    setPositiveButton(R.string.yes) { _, _ -> activity.onBackPressedDispatcher.onBackPressed() }
                    setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                }.show()
            }
        }

        binding!!.resultToolbar.animationView.setOnClickListener {
        }

        binding!!.resultToolbar.backIcon.setOnClickListener {
            this.activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding!!.nextButton.setOnClickListener {
            moveNext()
        }

        binding!!.previousButton.setOnClickListener {
            movePrevious()
        }

        // The sheet gets viewModel.questions, the unfiltered list, and reports the chosen filter
        // through onFilterSelected.
        binding!!.testTopBinding.menuIcon.setOnClickListener {
            this.activity?.let {
               filterBottomSheet =TestFilterBottomSheet(viewModel.questions).apply {
                   setSearchFilterInterface(this@TestFragment)
               }
                filterBottomSheet?.show(it.supportFragmentManager, filterBottomSheet?.tag)
            }
        }

        (binding!!.toolbarView.submitButton as View).setOnClickListener {

            this.activity?.let { activity ->

                MaterialAlertDialogBuilder(activity).setTitle(getString(R.string.submit_test)).apply {
                    setMessage(R.string.msg_sub_test)
                    setPositiveButton(android.R.string.yes) { _, _ -> onStartTest() }
                    setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
                }.show()

            }

        }

        var prevIndex = 0

        // Each page shown marks its question visited in the currently displayed list.
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                questions.getOrNull(position)?.visited = true
                prevIndex = position
            }
        })

        // Questions live at Classrooms/{classroom}/Test/{testId}/Question.
        val firestore = viewModel.firestore
        val collection = firestore
            .collection("Classrooms")
            .document(viewModel.getCurrentClassroomId())
            .collection("Test").document(args.testId)
            .collection("Question")

        // In review mode the timer UI is set at once, and the test document is loaded only for the
        // marking values.
        if(args.type == "result"){

            setupTimerUi()

            val questionsIds = mutableListOf<String>()

            firestore.collection("Classrooms")
                .document(viewModel.getCurrentClassroomId())
                .collection("Test").document(args.testId)
                .get().addOnSuccessListener { snapshot ->
                    snapshot?.let {
                        testConfig = it.toObject(Test::class.java)
                    }
                }

            // Selected ids are requested in batches of ten.
            var count = 0
            // A query goes out whenever count reaches a multiple of ten or the last id. With 23
            // ids the batches close at 10, 20 and 23.
            viewModel.selectedIds.forEach { questionId ->

                count += 1
                questionsIds.add(questionId)

                if(count%10==0 || viewModel.selectedIds.size == count){
                    collection.orderBy(
                        "questionNumber",
                        Query.Direction.ASCENDING
                    )

                    collection.where(
                        Filter.inArray(
                            FieldPath.documentId(),
                            questionsIds,
                        )
                    ).get().addOnSuccessListener { snapshot ->

                        addQuestions(snapshot)

                        // Batches can complete in any order, so the merge waits until every
                        // selected question has arrived.
                        if(questions.size == viewModel.selectedIds.size) {
                            if(questions.size>1) {
                                // Sorting by questionNumber makes the order independent of which
                                // batch returned first.
                                questions.sortBy { it.questionNumber }
                            }

                            // Saved answers are paired by position after both lists are sorted by
                            // questionNumber, so the third loaded question receives the third
                            // saved result. resultQuestions needs at least as many entries as
                            // questions.
                            val resultQuestions = viewModel.testResult.resultQuestions.sortedBy { it.questionNumber }
                            questions.forEachIndexed { index, value ->
                                value.selected = resultQuestions[index].selected
                                value.bookmarked = resultQuestions[index].bookmarked
                                value.visited = resultQuestions[index].visited
                                value.timeTaken = resultQuestions[index].timeTaken
                                // The user's answers go into the *User fields, leaving the
                                // question's own answer fields unchanged.
                                value.trueFalseAnswerUser = resultQuestions[index].trueFalseAnswer
                                value.descriptionUser = resultQuestions[index].description
                            }
                            setupViewPager()
                        }
                    }.addOnFailureListener { }
                    questionsIds.clear()
                }
            }

        } else {
            // Live mode: the test document sets the duration before the countdown and progress bar
            // are started, so both use the test's real time.
            firestore.collection("Classrooms")
                .document(viewModel.getCurrentClassroomId())
                .collection("Test").document(args.testId)
                .get().addOnSuccessListener { snapshot ->
                    snapshot?.let {
                        val test = it.toObject(Test::class.java)
                        testConfig = test
                        val time = test?.time
                        durationSeconds = if (test != null && time != null) time * 60 else 60

                        // If the view is already gone, the animation and countdown are skipped.
                        val progressIndicator = binding?.toolbarView?.progressIndicator ?: return@let
                        val progressAnim = ObjectAnimator.ofInt(
                                progressIndicator,
                            "progress",
                            0, 100)

                        // The bar fills from 0 to 100 over the whole test: 1800 seconds gives
                        // 1,800,000 ms, decelerating toward the end.
                        progressAnim.duration = 1000 * durationSeconds

                        progressAnim.interpolator = DecelerateInterpolator()

                        progressAnim.addListener(IdleAnimatorListener())

                        progressAnim.start()

                        setupTimerUi()
                    }
                }

            // Questions load independently of the test document, and the pager is built as soon as
            // they arrive.
            collection.orderBy(
                "questionNumber",
                Query.Direction.ASCENDING
            ).get()
                .addOnSuccessListener { snapshot ->
                    addQuestions(snapshot)
                    setupViewPager()
                }
                .addOnFailureListener { }

        }


        return binding!!.rootLayout
    }

    /**
     * Students submit, and elapsed time is the duration minus the remaining countdown: 1800 - 600
     * = 1200 seconds. With no countdown the full duration is used. Teachers only see a preview
     * dialog and nothing is submitted.
     */
    override fun onStartTest() {

        if (viewModel.loadAppUser() == AppUser.IS_STUDENT) {

            viewModel.submitTest(
                timers,
                durationSeconds - (countDownTimer?.let {
                    it.remainingTimeIn(TimeUnit.SECONDS)
                } ?: 0L),
                args.testId,
                TestMakingType.BASIC_TYPING,
                testConfig?.perQuestionNegativeMarking ?: 0f,
                testConfig?.perQuestionPositiveMarking ?: 0f
            )
                
            // Submission results are delivered through submitObserver, scoped to the view's
            // lifecycle.
            viewModel.submitResponse.observe(viewLifecycleOwner, submitObserver)
        }else if(viewModel.loadAppUser() == AppUser.IS_TEACHER){
            this.activity?.let {context ->
                val title=context.getString(R.string.preview_test)
                val msg=context.getString(R.string.test_preview_submit_msg)

                MaterialAlertDialogBuilder(context).setTitle(title).apply {
                    setMessage(msg)
                    setOnDismissListener(DismissBackPressListener(context))
                    setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                }.show()
            }


        }

    }

    /**
     * The countdown's tick uses binding!!, so it is stopped before binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.apply {
            stop()
            reset()
        }
        binding=null
    }

    /**
     * The upper bound is viewModel.questions.size: with 5 questions, index 4 gives 4 + 1 = 5,
     * which is not below 5, so the "last question" toast is shown.
     */
    private fun moveNext(){
        if(binding!=null) {
            if(binding?.viewPager!=null) {
                if((binding?.viewPager?.currentItem
                        ?: 0) + 1 < viewModel.questions.size) {
                    binding?.viewPager?.currentItem?.let {
                        binding?.viewPager?.setCurrentItem(it + 1 ,false)
                    }

                }else{
                    Toast.makeText(this@TestFragment.context,"Its last question.",Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(this@TestFragment.context,"Something went wrong.",Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this@TestFragment.context,"Something went wrong.",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the referenced stored file in a full-screen dialog.
     */
    override fun showFileDialog(fileDialogStorage: StorageReference) {
        this.activity?.let {
            FullScreenImageDialog(it, null, fileDialogStorage).show(it.supportFragmentManager,"dd")
        }
    }

    /**
     * Moves back only from an index above 0; a missing pager falls back to -1, which fails the
     * check the same way index 0 does.
     */
    private fun movePrevious(){
        if(binding!=null) {
            if(binding?.viewPager!=null) {
                if((binding?.viewPager?.currentItem
                        ?: (0 - 1)) > 0) {
                    binding?.viewPager?.currentItem?.let {
                        binding?.viewPager?.setCurrentItem(it - 1 ,false)
                    }

                }else{
                    Toast.makeText(this@TestFragment.context,"Its first question.",Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(this@TestFragment.context,"Something went wrong.",Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this@TestFragment.context,"Something went wrong.",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces the displayed list with the view model's filtered result, shows the empty-state
     * layout when nothing matches, and rebuilds the pager around the new list.
     */
    override fun onFilterSelected(filter: QuestionFilterEnum) {
        filterBottomSheet?.dismiss()
        this.filter = filter

        questions = viewModel.filterQuestions(this.filter) as MutableList<Question>

        if (questions.isEmpty()) {
            binding!!.noFilterLayout.visibility = View.VISIBLE
        } else {
            binding!!.noFilterLayout.visibility = View.GONE
        }

        setupViewPager()

    }

    /**
     * Left empty, so sheet dismissal, filtered-list and title callbacks have no effect in this
     * fragment.
     */
    override fun onSheetDismissed() {

    }

    override fun onQuestionsFiltered(filterType: Int, filteredQuestions: List<Question>) {

    }

    override fun onTitleChanged(displayTitle: (String) -> Unit) {}

}
