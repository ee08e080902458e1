/*
 * Lists a classroom's tests and assigns a demo test when a teacher's classroom has none.
 * onCreateView inflates the binding, logs a screen view, observes the test list LiveData held by
 * TestPlatformViewModel and requests it for the current classroom. testListObserver then fills the
 * list, shows an empty state or starts a demo assignment whose result reaches demoAssignObserver.
 * The fragment is also the callback target of the classroom picker, the edit/delete and rename
 * sheets and the create-test sheet, which copy, rename or delete tests through the view models or
 * navigate to the test makers. Teachers also get a video header and a speech button chosen by the
 * device's country code.
 */
package com.midavel.theteachingapp.dapp.ui.testlist.fragment

import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.navargs.ActionTestPlatformFragmentToBaseMiscFragment
import app.navargs.TestPlatformActionArgs
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.common.enum_.DemoAssignType
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.test.adapter.CompletedTestAdapter
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.TestPlatformViewModel
import listeners.ClassroomSelectionListener
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import editing.EditActions
import app.test.model.Test
import testlist.TestListAdapter
import app.binding.TestListBinding
import app.model3.ClassroomData
import java.util.ArrayList
import java.util.HashMap

class TestListFragment : Fragment(),
    EditActions, ClassroomSelectionListener {
    /**
     * Set in onCreateView and read with !! by the observers and click handlers, so those only work
     * once the view has been inflated.
     */
    var binding: TestListBinding? = null
    /**
     * Scoped to the activity, so the current classroom, user and pending navigation state it holds
     * are shared with other screens; the two view models below belong to this fragment alone.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val testPlatformViewModel by viewModels<TestPlatformViewModel>()
    private val demoAssignViewModel by viewModels<DemoAssignViewModel>()
    /**
     * Filled from mainViewModel in onCreateView before the test list is observed; testListObserver
     * reads it to pick the adapter.
     */
    private var userType: AppUser? = null

    private var classroomSheet: ClassroomSelectionSheet? = null
    /**
     * Remembers which test the classroom picker was opened for, so onClassroomSelected can find it
     * again.
     */
    private var testId = ""
    override fun onSelectClassroom(testID: String) {
        this.testId = testID
        // Keeps the sheet in a field so onClassroomSelected can dismiss it after a choice is made.
        classroomSheet = ClassroomSelectionSheet(this, true)
        activity?.supportFragmentManager?.let {
            classroomSheet!!.show(it, "ClassroomSelectionSheet")
        }
    }

    /**
     * With isIN true it returns the stored IN video id, or the fallback id when no keys are stored
     * or there is no activity. With isIN false it returns the stored outside id, or an empty
     * string when the keys lack it, and the fallback id only when there is no activity.
     * onCreateView relies on that empty string to decide whether the outside-country header can
     * play a video.
     */
    fun getTestVideoId(isIN: Boolean): String {
        return if (isIN) activity?.let {
            SharedPreferenceHelper.getMainKeys(it)?.testVideoYoutubeIN ?: "iX9e_4pRr7A"
        } ?: "iX9e_4pRr7A" else activity?.let {
            SharedPreferenceHelper.getMainKeys(it)?.testVideoYoutubeOutside ?: ""
        } ?: "iX9e_4pRr7A"
    }

    /**
     * Works as a toggle: while speech is playing it stops it and resets the icon, otherwise it
     * speaks a greeting with the user's name followed by the test help text.
     */
    fun toggleSpeech(image: ImageView) {
        if (MainActivity.textToSpeech?.isSpeaking == true) {
            val context = activity
            try {
                if (MainActivity.textToSpeech?.isSpeaking == true) {
                    MainActivity.textToSpeech?.stop()
                    if (context != null) {
                        image.setImageResource(R.drawable.icon_sound)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            MiscHelperKotlin.speakText(
                activity,
                "${this.getString(R.string.hello)} ${mainViewModel.getCurrentUserName()}",
                image
            )
            val speakMessage = getString(R.string.test_speak_text)
            MiscHelperKotlin.speakAloud(activity, speakMessage)
        }
    }

    /**
     * Receives emissions from the test list LiveData; the progress bar is hidden first so it goes
     * away on every outcome, including a null emission, which is otherwise ignored.
     */
    private val testListObserver = Observer<Any?> { listData ->
        binding!!.progressBar.visibility = View.GONE
        if (listData == null) return@Observer
        // The LiveData is typed Any?, so the list is cast here; any other payload type would
        // throw.
        val tests: List<Test> = listData as List<Test>
        if (tests.isEmpty()) {
            activity?.let {
                val demoAssignType = DemoAssignType.TEST
                val pref = it.getSharedPreferences(
                    it.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE
                )
                val isAlreadyAssigned = pref.getBoolean(demoAssignType.toString(), false)
                // A teacher's classroom with no tests and at most one member gets a demo test
                if (!isAlreadyAssigned && mainViewModel.loadAppUser() != AppUser.IS_STUDENT && (mainViewModel.classroomMembers?.size
                        ?: 2) <= 1
                ) {
                    binding?.progressBar?.visibility = View.VISIBLE
                    // The observer is attached before the request is sent, so its answer is
                    // received.
                    demoAssignViewModel.assignDemoTestLazy.value.observe(
                        viewLifecycleOwner,
                        demoAssignObserver
                    )
                    demoAssignViewModel.assignDemoTest(mainViewModel.getCurrentClassroomId())
                } else {
                    showEmptyState(it)
                }
            }
        } else {
            activity?.let {
                val adapter: RecyclerView.Adapter<*> = if (userType == AppUser.IS_TEACHER) {
                    val completedTests = SharedPreferenceHelper.getLocalTestList(
                        it, mainViewModel.getCurrentClassroomId()
                    )
                    // For teachers the list gains a leading blank Test when local tests are stored
                    // for this classroom; the blank is skipped when the first item already has an
                    // empty id. The count of local tests is passed to CompletedTestAdapter as
                    // well.
                    var testArrayList: MutableList<Test> = ArrayList()
                    testArrayList = tests as MutableList<Test>
                    if (completedTests.isNotEmpty() && testArrayList[0].testID.isNotEmpty()) {
                        testArrayList.add(0, Test())
                    }
                    val studentSize = mainViewModel.currentClassroom?.studentIds?.size
                    CompletedTestAdapter(
                        it,
                        testArrayList,
                        studentSize,
                        mainViewModel,
                        this@TestListFragment,
                        completedTests.size
                    )
                } else {
                    // Students get their tests flagged with hasResult when a score entry carries
                    // their student id; other non-teacher users get the list unchanged.
                    val listOfTest = ArrayList<Test>()
                    tests.forEach { test ->
                        if (userType == AppUser.IS_STUDENT) {
                            test.studentDetails.forEach { studentWithScore ->
                                if (studentWithScore.id == mainViewModel.student?.id) {
                                    test.hasResult = true
                                }
                            }
                        }
                        listOfTest.add(test)
                    }
                    TestListAdapter(it, listOfTest)
                }
                binding!!.recyclerView.adapter = adapter
                binding!!.recyclerView.visibility = View.VISIBLE
                binding!!.collapsingHeader.rootLayout.visibility = View.VISIBLE
                binding!!.noDataView.root.visibility = View.GONE
            }
        }
    }

    /**
     * A null value is ignored. On true the assignment is recorded in shared preferences under the
     * TEST key, which keeps testListObserver from asking again, and classrooms are reloaded; on
     * false the empty state is shown.
     */
    private val demoAssignObserver = Observer<Boolean?> { isAssigned ->
        isAssigned?.let {
            binding?.progressBar?.visibility = View.GONE
            if (it) {
                activity?.let { nnActivity ->
                    val demoAssignType = DemoAssignType.TEST
                    val pref = nnActivity.getSharedPreferences(
                        nnActivity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE
                    )
                    pref.edit {
                        putBoolean(demoAssignType.toString(), true)
                    }
                    val message = getString(R.string.demo_test_assign_msg)
                    MiscHelperKotlin.showMsgAndDismiss(nnActivity, message)
                    mainViewModel.loadClassroomsForUser(mainViewModel.getCurrentUserId())
                }
            } else {
                activity?.let { nnActivity -> showEmptyState(nnActivity) }
            }
        }
    }

    /**
     * Hides the header and the list and shows the no-data view with the exam animation and the
     * no-tests text.
     */
    private fun showEmptyState(nnActivity: FragmentActivity) {
        binding!!.collapsingHeader.rootLayout.visibility = View.GONE
        binding!!.noDataView.root.visibility = View.VISIBLE
        binding!!.recyclerView.visibility = View.GONE
        (binding!!.noDataView.imageView as LottieAnimationView).setAnimation(R.raw.exam)
        (binding!!.noDataView.textView as TextView).text = nnActivity.getString(R.string.no_test)
    }

    /**
     * Shows the header's text layout as a button that plays the chosen test video, and shows the
     * speech icon in the no-data view.
     */
    private fun setupActionButtons(isIN: Boolean) {
        binding!!.collapsingHeader.textLayout.visibility = View.VISIBLE
        binding!!.collapsingHeader.textLayout.setOnClickListener {
            startActivity(android.content.Intent(requireActivity(), com.midavel.theteachingapp.YouTubeActivity::class.java).putExtra("video_id", getTestVideoId(isIN)))
        }
        binding!!.noDataView.iconSound.visibility = View.VISIBLE
        binding!!.noDataView.iconSound.setOnClickListener { toggleSpeech(it as ImageView) }
    }

    /**
     * Copies the test chosen in onSelectClassroom from the current classroom into the selected
     * one. Nothing is copied when that id is not in the loaded list, and choosing the current
     * classroom only shows a message.
     */
    override fun onClassroomSelected(selectedClassroom: ClassroomData) {
        classroomSheet?.dismiss()
        if (mainViewModel.getCurrentClassroomId() != selectedClassroom.id) {
            val testList =
                (testPlatformViewModel.testList.value as LiveData<*>).value as List<Test>?
            val selectedTest: Test? = testList?.firstOrNull { it.testID == testId }
            selectedTest?.let { test ->
                testPlatformViewModel.copyTest(
                    mainViewModel.getCurrentClassroomId(),
                    selectedClassroom.id.toString(),
                    test,
                    requireContext()
                )
            }
        } else {
            val msg = getString(R.string.cannot_copy_to_same_classroom)
            MiscHelperKotlin.showMsgAndDismiss(requireActivity(), msg = msg)
        }
    }

    /**
     * Opens the edit/delete sheet for a test; the sheet reports back through editOrDeleteAction.
     */
    override fun onEditDelete(docId: String, name: String) {
        val editBottomSheet = EditDeleteBottomSheet(this, docId, name, name, true)
        activity?.supportFragmentManager?.let {
            editBottomSheet.show(it, TAG_EDIT_DELETE)
        }
    }

    override fun onDeleteTest(testId: String) {
        mainViewModel.deleteTest(testId)
    }

    /**
     * Opens the rename sheet, whose save reaches onSaveClick.
     */
    override fun onEditDetails(classId: String, className: String) {
        val editDetailsSheet = EditDetailsSheet(
            this, classId, getString(R.string.created_test), className
        )
        activity?.supportFragmentManager?.let {
            editDetailsSheet.show(it, TAG_EDIT_DELETE)
        }
    }

    override fun onEditCancelled(classId: String) {

    }

    override fun onSaveTest(testId: String, nMap: HashMap<String, Any>) {
        mainViewModel.updateTest(testId, nMap)
    }

    override fun onEditDismissed() {

    }

    // The edit/delete sheet and the rename sheet call back here: edit opens the rename sheet, delete removes the
    // test, and the new name is saved on the test the sheet was opened for.
    private var editedTestId = ""
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        editedTestId = docId
        if (isEdit) onEditDetails(docId, name) else onDeleteTest(docId)
    }

    /**
     * Saves only the name field, on the test last passed to editOrDeleteAction, and then lets the
     * sheet finish through done.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        onSaveTest(editedTestId, hashMapOf("name" to text))
        done()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TestListBinding.inflateTestList(inflater, container)
        val root = binding!!.root
        // A pending intent stored on the shared view model is cleared once this screen is created.
        val token = mainViewModel.pendingIntent
        if (token != null) {
            mainViewModel.pendingIntent = null
        }
        val screenActivity = activity
        val screenName = ScreenName.TEST_LIST.toString()
        if (screenActivity != null) {
            val params = Bundle()
            params.putString("screen_name", screenName)
            (screenActivity as MainActivity).firebaseAnalytics.logEvent("screen_view", params)
        }
        // Stays visible until testListObserver, or demoAssignObserver after a demo request, hides
        // it.
        binding?.progressBar?.visibility = View.VISIBLE
        binding!!.collapsingHeader.studentNameText.text = getString(R.string.created_test)
        activity?.let {
            val adapter =
                Glide.with(it).load(R.drawable.test_image_new)
            adapter.into(binding!!.collapsingHeader.imageView)
        }
        binding!!.collapsingHeader.imageView.setOnClickListener {
            activity?.onBackPressed()
        }
        userType = mainViewModel.loadAppUser()
        // Only teachers see the create-test card; its click opens the AI or manual choice sheet.
        if (userType == AppUser.IS_TEACHER) {
            binding!!.createTestCard.visibility = View.VISIBLE
        } else {
            binding!!.createTestCard.visibility = View.GONE
        }
        binding!!.createTestCard.setOnClickListener {
            showBottomSheetDialog()
        }
        (testPlatformViewModel.testList.value as LiveData<*>).observe(
            viewLifecycleOwner, testListObserver
        )
        // Requests the list only after the observer is attached, so the result is not missed.
        testPlatformViewModel.getTestList(mainViewModel.getCurrentClassroomId())

        // Teacher header setup: a country code of "in" or a blank code uses the IN video and stops
        // here. Any other code, or none, uses the outside video when one is stored; otherwise a
        // header that plays the outside id appears together with a refresh button that requests
        // the list again.
        if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
            val countryCode = MiscHelperKotlin.getCountryCode(activity)
            if (countryCode != null) {
                if (countryCode.lowercase() == "in") {
                    setupActionButtons(true)
                    return root
                }
                if (countryCode.trim().lowercase() == "") {
                    setupActionButtons(true)
                    return root
                }
            }
            if (getTestVideoId(false).isEmpty()) {
                binding!!.collapsingHeader.dummyHeader.visibility = View.VISIBLE
                binding!!.noDataView.btnRefresh.visibility = View.VISIBLE
                binding!!.noDataView.btnRefresh.setOnClickListener {
                    testPlatformViewModel.getTestList(mainViewModel.getCurrentClassroomId())
                }
                binding!!.collapsingHeader.dummyHeader.setOnClickListener {
                    startActivity(android.content.Intent(requireActivity(), com.midavel.theteachingapp.YouTubeActivity::class.java).putExtra(
                        "video_id", getTestVideoId(false)
                    ))
                }
            } else {
                setupActionButtons(false)
            }
        }
        return root
    }

    override fun onRefreshRequested() {
    }

    /**
     * Offers two ways to create a test: the first callback opens the questionnaire flow, the
     * second the manual test maker.
     */
    fun showBottomSheetDialog() {
        val composeBottomSheetFragment = ComposeBottomSheetFragment(
            this.getString(R.string.create_test),
            { createUsingAI() },
            { createManualTest() })

        composeBottomSheetFragment.show(
            requireActivity().supportFragmentManager,
            composeBottomSheetFragment.tag
        )
    }

    /**
     * Navigates to the misc screen with arguments that select the questionnaire destination for
     * test questions.
     */
    private fun createUsingAI() {
        val argument = ActionTestPlatformFragmentToBaseMiscFragment()
        argument.arguments["destination_type"] = BaseMiscDestinations.QUESTIONNAIRE_FRAGMENT
        argument.arguments["questionFor"] = QuestionsType.test
        // The lazy controller is read straight away, so the delegate gives no deferral here; the
        // context cast needs the fragment to be attached to an activity.
        val mainNavController by lazy {
            Navigation.findNavController(this@TestListFragment.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
        mainNavController?.navigate(argument)
    }

    private fun createManualTest() {
        val mainNavController by lazy {
            Navigation.findNavController(this@TestListFragment.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
        mainNavController?.navigate(
            R.id.action_testPlatformFragment_to_baseTestMakingFragment, null, null
        )
    }

    /**
     * Stops any speech still playing when the fragment is destroyed, so the greeting does not
     * outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (MainActivity.textToSpeech?.isSpeaking == true) {
                MainActivity.textToSpeech?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Whenever the screen resumes with a last route stored, it moves to the test-making screen and
     * passes that route as the local test key; this method does not clear the route.
     */
    override fun onResume() {
        super.onResume()

        if (mainViewModel.lastRoute != null) {
            val argument = TestPlatformActionArgs()
            argument.arguments["destination"] = BaseTestPlatformDestinations.TYPE_TEST_MAKING
            argument.arguments["localTestKey"] = mainViewModel.lastRoute
            val mainNavController by lazy {
                Navigation.findNavController(this.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
            }
            mainNavController?.navigate(argument)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes sure the activity's action bar is shown on this screen.
        activity?.let {
            (it as MainActivity).showActionBar()
        }
    }

    companion object {
        private const val TAG_EDIT_DELETE = "EDIT_DELETE"
    }
}

// The header that opens the test video is the header's text layout; the no-data view's action button refreshes.
private val app.binding.StudentListItemBinding.dummyHeader get() = textLayout
private val app.binding.VideoItemBinding.btnRefresh get() = videoPlay
