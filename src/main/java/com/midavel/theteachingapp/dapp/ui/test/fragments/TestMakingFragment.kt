/*
 * Builds a test one question page at a time in a ViewPager2 and keeps the questions as a draft in
 * shared preferences. onCreateView either reuses the binding held by the grandparent-scoped
 * TestMakingViewModel or inflates the layout, wires the buttons, loads or creates the questions
 * and attaches the adapter. At that point the same ArrayList is handed to MainViewModel and the
 * adapter. Submit and next first check the current page with isQuestionIncomplete, while previous
 * and save go straight to view-model events. Images go from a chooser to a crop screen, and the
 * cropped file's name is stored on the question; speech input asks for the record-audio
 * permission, then appends the first recognized phrase to the target field.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.test.adapters.QuestionMakingAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.binding.TestMakingBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.adapter.QuestionTypeAdapter
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.midavel.theteachingapp.dapp.ui.test.enums.TestImageType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.yalantis.ucrop.UCrop
import app.config.LocalTestSaved
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import listeners.ImageManipulation
import listeners.QuestionListSaver
import listeners.SpeechToTextListener
import app.test.model.Question
import app.test.FullScreenImageDialog
import app.test.TestMakingPageCallback
import testmaking.TestMakingViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TestMakingFragment : Fragment(), QuestionListSaver, ImageManipulation, SpeechToTextListener {

    // ── Views & callbacks ──

    private var _binding: TestMakingBinding? = null
    /**
     * Throws if read before onCreateView builds the binding or after onDestroyView clears it.
     */
    val binding get() = _binding!!

    // ── Question state ──

    var questions: ArrayList<Question> = ArrayList()
    /**
     * New questions take this value as their questionNumber after it is incremented. Restoring a
     * draft, saving and removing a question reset or adjust it.
     */
    var questionCount: Int = 0
    /**
     * Names the draft in shared preferences. It stays null until a draft is restored or a new one
     * gets a timestamp name, and onQuestionsSaved writes nothing while it is null.
     */
    var draftName: String? = null

    // ── Adapters & ViewModels ──

    private lateinit var questionsAdapter: QuestionMakingAdapter
    /**
     * Scoped to the grandparent fragment and shared with the fragments above it; the binding it
     * holds is cleared in onDestroyView.
     */
    private val testMakingViewModel: TestMakingViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    /**
     * Activity-scoped. It carries the question list to other screens and, in lastRoute, the name
     * of a draft to reopen.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    // ── Image manipulation state ──

    private var imageIndex: Int = -1
    /**
     * Set with imageIndex by pickImage and read only when the crop result returns, to decide
     * whether the file names the question image or the solution image.
     */
    private var imageType: TestImageType = TestImageType.QUESTION

    // ── Speech input ──

    private val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO
    /**
     * Matched in onActivityResult to tell speech results apart from request codes 212 (picker) and
     * 213 (crop).
     */
    private val speechRequestCode = 1556
    /**
     * Kept so the permission callback can resume input for the same field and the speech result
     * knows where to append.
     */
    private var speechTarget: EditText? = null

    /**
     * Registered at construction, before the fragment is created. The grant is checked in both the
     * result map and checkSelfPermission. If it is denied, nothing happens and speech input is not
     * retried.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val isGranted = permissions[RECORD_AUDIO] ?: false
        if (isGranted && ContextCompat.checkSelfPermission(activity as Activity, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            speechTarget?.let { startSpeechInput(it) }
        }
    }

    override fun onQuestionsChanged(pos: Int, list: List<Question>) {
        //not in use
    }

    override fun onUploadTask(uploadTask: com.google.firebase.storage.StorageReference) {
        //not in use
    }

    override fun onTextInputRequested(callback: (String) -> Unit) {
        //not in use
    }

    /**
     * Publishes the list to MainViewModel and resets the count. When attached and a draft name
     * exists, it also writes the questions to that draft.
     */
    override fun onQuestionsSaved(questions: List<Question>) {
        mainViewModel.questions = questions
        questionCount = questions.size
        activity?.let { act ->
            draftName?.let {
                SharedPreferenceHelper.saveTestQuestions(act,it, questions)
            }
        }
    }

    /**
     * Keeps at least one question. With a single question left, it only shows a toast.
     */
    override fun removeCurrentQuestion() {
        if (questions.size > 1) {
            questions.removeAt(binding.viewpager.currentItem)
            questionCount--
            binding.viewpager.adapter?.notifyItemRemoved(binding.viewpager.currentItem)
        } else {
            Toast.makeText(
                activity,
                getString(R.string.only_one_question_here), Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Takes one of two paths. If MainViewModel names a draft in lastRoute, it reads that draft's
     * questions; otherwise it appends one blank question and, the first time, creates and saves a
     * new draft.
     */
    fun loadOrCreateQuestions() {
        activity?.let { act ->
            if (mainViewModel.lastRoute != null) {
                // Restore the questions of a saved draft
                val sharedPref = act.getSharedPreferences(
                    act.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // The draft name is appended with no separator, so lastRoute "Quiz1" reads key
                // "TEST_QUESTIONSQuiz1".
                val key = "TEST_QUESTIONS${mainViewModel.lastRoute!!}"
                val json = sharedPref.getString(key, null)
                questions = if (json != null) {
                    val moshi = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .add(QuestionTypeAdapter())
                        .build()
                    // Builds the List<Question> type explicitly because a class literal alone
                    // loses the element type to erasure.
                    val qListType = Types.newParameterizedType(List::class.java, Question::class.java)
                    val adapter = moshi.adapter<List<Question>>(qListType)
                    val list = adapter.fromJson(json)
                    // A JSON null decodes to null and gives an empty list, the same as a missing
                    // key.
                    if (list != null) ArrayList(list) else ArrayList()
                } else {
                    ArrayList()
                }
                questionCount = questions.size
                draftName = mainViewModel.lastRoute
                // Cleared so a later call takes the new-question path instead of reloading the
                // draft.
                mainViewModel.lastRoute = null
            } else {
                val question = Question()
                val optionSize = 3
                questionCount++
                question.description = ""
                question.answer = ""
                question.questionNumber = questionCount
                question.question = ""
                // The range is inclusive, so with optionSize 3 the question gets four empty
                // options at indices 0 to 3.
                for (j in 0..optionSize) question.content.add(j, "")
                questions.add(question)
                // During onCreateView the adapter is attached only after this call, so there the
                // adapter is null and nothing is notified.
                binding.viewpager.adapter?.notifyItemInserted(questionCount - 1)
                // Only the first new question creates a draft. Its name uses the default locale:
                // day, full month name, year and 12-hour time with seconds and an AM/PM marker.
                if (draftName == null) {
                    val date = Date()
                    val sdf = SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault())
                    draftName = sdf.format(date)
                    val saveTest = LocalTestSaved(draftName!!, "Type Test")
                    // Saved right away with type "Type Test" under the current classroom id, so
                    // the draft exists before any question is edited.
                    SharedPreferenceHelper.saveTest(act, draftName!!, saveTest, questions, mainViewModel.getCurrentClassroomId())
                }
            }
        }
    }

    /**
     * A question needs text or an image. MCQ also needs an answer position and non-empty first two
     * options. TRUE_FALSE needs an answer. INTEGER needs a solution image or a description.
     * A null type needs nothing more.
     */
    fun isQuestionIncomplete(index: Int): Boolean {
        var isIncomplete = false
        // Throws if index is out of range; in this class callers pass the current page.
        val question = questions[index]
        // Returns at once when there is neither text nor an image, so the type checks run only for
        // questions with some content.
        if (question.question.isNullOrEmpty()) {
            if (question.questionImageName.isNullOrEmpty()) {
                return true
            }
        }
        when (question.questionType) {
            QuestionType.MCQ -> {
                // The answer position is checked first. The option check reads content[0] and
                // content[1], which new questions always have since they get four.
                if (question.answerPosition == null) {
                    isIncomplete = true
                } else if (question.content[0].isEmpty() || question.content[1].isEmpty()) {
                    isIncomplete = true
                }
            }
            QuestionType.TRUE_FALSE -> {
                if (question.trueFalseAnswer == null) isIncomplete = true
            }
            QuestionType.INTEGER -> {
                if (question.solutionImageName.isNullOrEmpty()) {
                    if (question.description.isNullOrEmpty()) {
                        isIncomplete = true
                    }
                }
            }
            null -> {

            }
        }
        return isIncomplete
    }

    fun showIncompleteDialog() {
        // Makes the adapter show field errors when it rebinds the current page. Nothing in this
        // class sets the flag back.
        questionsAdapter.showErrors = true
        questionsAdapter.notifyItemChanged(binding.viewpager.currentItem)
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.create_test))
                .setMessage(getString(R.string.please_fill_required_fields))
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                .show()
        }
    }


    // ── Speech input ──

    override fun startSpeechInput(text: EditText) {
        if (activity == null) return
        // Stored before the permission check so the permission callback can restart input for this
        // field.
        speechTarget = text
        if (ContextCompat.checkSelfPermission(activity as Activity, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(arrayOf(RECORD_AUDIO))
        } else {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
            // The recognizer's result returns to onActivityResult under speechRequestCode.
            startActivityForResult(intent, speechRequestCode)
        }
    }


    override fun pickImage(pos: Int, imageType: TestImageType) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        val mimeTypes = arrayOf("image/jpeg", "image/png")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        // The result comes back under request code 212, which starts the crop step.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 212)
        // Reading these fields waits for the result callback, so setting them after the launch is
        // enough.
        this.imageIndex = pos
        this.imageType = imageType
    }


    override fun showImagePreview(url: Uri) {
        activity?.let {
            // Shows the image full screen in a dialog added to the activity's fragment manager.
            FullScreenImageDialog(it, url, null).show(it.supportFragmentManager, "dd")
        }
    }

    // ── Fragment lifecycle overrides ──

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        result: Intent?
    ) {
        // Appends the first recognized phrase after a space: a field holding "Hello" plus spoken
        // "world" becomes "Hello world".
        if (requestCode == speechRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            val speechResult: ArrayList<String>? = result?.getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS
            )
            val spokenText: String? = speechResult?.get(0)
            val newText: String = speechTarget?.text.toString() + " " + spokenText
            speechTarget?.setText(newText)
        } else if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 213) {
            // The last path segment of the crop output is the random file name, which is what gets
            // stored on the question.
            val uri = UCrop.getOutput(result!!)
            when (imageType) {
                TestImageType.QUESTION -> {
                    questions[imageIndex].let {
                        it.questionImageName = uri?.lastPathSegment
                    }
                }
                TestImageType.SOLUTION -> {
                    questions[imageIndex].let {
                        it.solutionImageName = uri?.lastPathSegment
                    }
                }
            }
            // Safe call because the view may have been destroyed while the crop screen was open.
            _binding?.viewpager?.adapter?.notifyItemChanged(imageIndex)
        } else if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 212) {
            val data = result!!.data
            if (data != null) {
                // Crop target: a file with a random ten-digit name in the app's pictures folder
                val destination = Uri.fromFile(activity?.let {
                    // Math.random() is below 1, so the name lies between 1000000000 and 9999999999
                    // and always has ten digits; 0.5 gives floor(4500000000) + 1000000000 =
                    // 5500000000.
                    val imageName = (Math.floor(Math.random() * 9000000000L).toLong() + 1000000000L).toString()
                    val destinationFileName = imageName
                    File(
                        it.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        ), destinationFileName
                    )
                })
                val options = UCrop.Options()
                options.setFreeStyleCropEnabled(true)
                // Free-style cropping lets the user choose any rectangle, and quality 100 keeps
                // full compression quality.
                options.setCompressionQuality(100)
                if (activity != null) {
                    // The crop screen reports back to this fragment under request code 213.
                    UCrop.of(data, destination)
                        .withOptions(options)
                        .start(requireActivity(), this, 213)
                }
            } else {
                Toast.makeText(activity, "Not able to select image", Toast.LENGTH_SHORT).show()
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(result!!)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so it stops intercepting back presses once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEnabled) {
                    context?.let { c ->
                        MaterialAlertDialogBuilder(c)
                            .setMessage(getString(R.string.are_you_sure_you_want_to_go_back_your_progress_will_be_saved_in_draft))
                            .setNegativeButton(c.getString(R.string.no)) { _, _ ->
                            }
                            .setPositiveButton(c.getString(R.string.yes)) { _, _ ->
                                isEnabled = false
                                activity?.onBackPressed()
                            }
                            .show()
                    }
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A binding kept in the view model is returned as is, without wiring listeners again or
        // reloading questions.
        if (testMakingViewModel.binding != null) return testMakingViewModel.binding!!.getRoot()
        val view = inflater.inflate(R.layout.test_making_fragment, container, false)
        // Fails with the resource name of the first missing view
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val next: MaterialButton = findRequiredView(R.id.next)
        val previous: MaterialButton = findRequiredView(R.id.previous)
        val save: MaterialButton = findRequiredView(R.id.save)
        val submit: Button = findRequiredView(R.id.submit)
        val tabs: TabLayout = findRequiredView(R.id.tabs)
        val toolbar: RelativeLayout = findRequiredView(R.id.toolbar)
        val viewpager: ViewPager2 = findRequiredView(R.id.viewpager)
        // The binding is built by hand from the views found above, with the root as a
        // RelativeLayout.
        _binding = TestMakingBinding((view as RelativeLayout), next, previous, save, submit, tabs, viewpager)
        // Shared through the view model so a later onCreateView can reuse this view tree.
        testMakingViewModel.binding = binding
        binding.submit.setOnClickListener {
            if (isQuestionIncomplete(binding.viewpager.currentItem)) {
                showIncompleteDialog()
            } else {
                testMakingViewModel.createTestEvent()
            }
        }
        binding.next.setOnClickListener {
            if (isQuestionIncomplete(binding.viewpager.currentItem)) showIncompleteDialog()
            else testMakingViewModel.createTestHandlerEvent()

        }
        binding.previous.setOnClickListener {
            // Passing 1 asks the view model to handle moving back; next calls the same event with
            // no argument.
            testMakingViewModel.createTestHandlerEvent(1)
        }
        binding.save.setOnClickListener {
            testMakingViewModel.saveTestHandlerEvent()
        }
        // Must run before the adapter is built, because the draft path replaces the questions list
        // with a new object.
        loadOrCreateQuestions()
        mainViewModel.questions = questions
        activity?.let {
            questionsAdapter = QuestionMakingAdapter(
                it,
                questions,
                this,
                this,
                this,
            )
            binding.viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.viewpager.adapter = questionsAdapter
            // Swiping is off, so pages change only through the buttons and view-model events.
            binding.viewpager.isUserInputEnabled = false
        }
        // The empty configurator adds one tab per page with no text.
        val tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position -> }
        tabLayoutMediator.attach()
        // The callback receives this fragment, so page changes can reach its questions and
        // methods.
        binding.viewpager.registerOnPageChangeCallback(TestMakingPageCallback(this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only if it still refers to this instance's binding, so a binding set by another
        // instance is left alone.
        if (testMakingViewModel.binding === _binding) testMakingViewModel.binding = null
        _binding = null
    }

}
