/*
 * Shows AI-generated quiz questions from a view model shared with the grandparent fragment, and
 * sends the user's answers to a remote endpoint that builds learning material or a test from them.
 * On view creation it requests the questions, then observes the loading state and the question
 * list to redraw a Compose view, showing an HTML loading page while loading. Submitting answers
 * posts them through Retrofit. Depending on the question type, it then either opens a web view for
 * the generated material or stores the test id and pops back. An error message raises a dialog and
 * sets a flag that makes the next back navigation skip confirmation, and speech input reaches a
 * stored callback through an activity result.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.callbacks3.AiContentApi
import app.callbacks3.AiContentCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.midavel.learningapp.databinding.FragmentQuestionAiBinding
import app.listeners.DismissListener
import listeners.SpeechToTextListener
import app.model2.QuizQuestion
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class QuestionAiFragment : Fragment(), SpeechToTextListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the non-null assertions
     * below assume the view exists.
     */
    private var binding: FragmentQuestionAiBinding? = null
    /**
     * Receives the recognized text for the most recent startSpeechRecognition call; each call
     * replaces it.
     */
    private var resultCallback: ((String) -> Unit)? = null
    /**
     * Scoped to the grandparent fragment, so both share the questions, type, topic and error
     * state; requireParentFragment throws unless this fragment sits two levels deep.
     */
    private val miscViewModel: BaseMiscViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    private val mainViewModel: MainViewModel by activityViewModels()
    private val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    // Set once an error dialog was shown, so the next back navigation skips the confirmation
    private var errorShown: Boolean = false
    /**
     * Matched in onActivityResult to pick out speech recognition results.
     */
    private val speechRequestCode = 1556
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val isGranted = it[recordAudioPermission] == true
        if (isGranted) {
            ContextCompat.checkSelfPermission(activity as Activity, recordAudioPermission)
        }
    }

    /**
     * Stores the callback before any check. Without the microphone permission it only asks for it
     * and returns, so recognition has to be triggered again after granting.
     */
    override fun startSpeechRecognition(callback: (String) -> Unit) {
        resultCallback = callback
        if (activity == null) return
        if (ContextCompat.checkSelfPermission(
                activity as Activity, recordAudioPermission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(arrayOf(recordAudioPermission))
            return
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
        }
        startActivityForResult(intent, speechRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            // Takes the first candidate only; cancelled or other request codes are ignored, and a
            // missing list passes an empty string to the callback.
            val speechText = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
            resultCallback?.invoke(speechText ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_question_ai, container, false)
        binding = FragmentQuestionAiBinding.bind(view)
        // Back presses go through navigateBack with a confirmation prompt; tying the callback to
        // viewLifecycleOwner removes it with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack(true)
                }
            })
        // Type and topic are read once here and captured for the later submission request.
        val type = miscViewModel.questionsType.toString()
        val topicId = miscViewModel.selectedTopic
        // Fetches questions for the current user; loadAppUser and teacher must be non-null here or
        // view creation throws.
        miscViewModel.getAIQuestions(
            type,
            mainViewModel.getCurrentUserId(),
            mainViewModel.loadAppUser()!!,
            mainViewModel.hasActiveSubscription(mainViewModel.teacher!!),
            mainViewModel.teacher?.subscriptionType
        )
        // A non-null message shows a dialog and marks errorShown; a null value pops the fragment
        // without prompting.
        miscViewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let { message ->
                errorShown = true
                val context = requireContext()
                MaterialAlertDialogBuilder(context).apply {
                    setMessage(message)
                    setOnDismissListener(DismissListener(context, 1, true))
                    setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            } ?: run {
                navigateBack(false)
            }
        }
        // Each loading change registers a questions observer, and each questions update resets the
        // Compose content with the latest loading flag and list.
        miscViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            miscViewModel.questions.observe(viewLifecycleOwner) { questions ->
                binding!!.composeView.setContent {
                    MaterialTheme {
                        updateUiBasedOnLiveData(isLoading, questions, type, topicId)
                    }
                }
            }
        }
        return binding!!.root
    }

    override fun bindSpeechInput(text: EditText) {}

    /**
     * Chooses the screen from state: loading shows a bundled HTML page in the web view, an empty
     * list shows the progress bar, and otherwise generationUi renders the questions with a back
     * action and a submit action.
     */
    @Composable
    fun updateUiBasedOnLiveData(isLoading: Boolean, questions: List<QuizQuestion>, type: String, topicId: String?) {
        if (isLoading) {
            // Reads the raw HTML resource as text and loads it with JavaScript turned on and no
            // base URL.
            val webString = LocalContext.current.resources.openRawResource(R.raw.html_loading)?.bufferedReader()?.use { it.readText() }
            if (webString != null) {
                binding!!.webView.apply {
                    visibility = View.VISIBLE
                    settings.javaScriptEnabled = true
                    loadDataWithBaseURL(null, webString, "text/html", "utf-8", null)
                }
            }
        } else if (questions.isEmpty()) {
            binding!!.progressBar.visibility = View.VISIBLE
        } else {
            generationUi(
                this,
                questions,
                { navigateBack(true) },
                {
                    // Setting loading first switches the screen to the loading page while the
                    // request runs.
                    miscViewModel.isLoading.value = true
                    // Each answer becomes a one-entry JSON object keyed by its question key, so
                    // one answered "A" and one unanswered question give [{"k1":"A"},{"k2":null}],
                    // sent as a string under prompt.
                    val params = hashMapOf(
                        "type" to type,
                        "userID" to mainViewModel.getCurrentUserId(),
                        "prompt" to Gson().toJson(questions.map {
                            JsonObject().apply {
                                add(it.key, it.userAnswer?.let { answer -> JsonPrimitive(answer) } ?: JsonNull.INSTANCE)
                            }
                        }),
                        "currentClassroomId" to miscViewModel.getCurrentClassroomId(),
                        "topicId" to topicId
                    )
                    // Connect, read and write timeouts of 540 seconds leave room for long
                    // server-side generation.
                    val client = OkHttpClient.Builder().connectTimeout(540, TimeUnit.SECONDS).readTimeout(540, TimeUnit.SECONDS).writeTimeout(540, TimeUnit.SECONDS).build()
                    // The base URL comes from main keys stored in shared preferences; a fresh
                    // client and Retrofit instance are built for each submission.
                    val apiService = Retrofit.Builder().baseUrl(SharedPreferenceHelper.getMainKeys(miscViewModel.getApplication<Application>())?.aiContentUrl).client(client).addConverterFactory(GsonConverterFactory.create(Gson())).build().create(AiContentApi::class.java)
                    // The success lambda receives a url and a test id; the failure lambda pops
                    // back without a prompt.
                    apiService.generateAiContent(params as HashMap<String, String>).enqueue(AiContentCallback(miscViewModel, type, { url, _, testId ->
                        if (!isAdded) return@AiContentCallback
                        // For non-test types the url is handed to the web view screen through
                        // selectedChapter; for tests the id is stored in lastRoute before leaving.
                        val isTest = QuestionsType.test.toString().equals(type)
                        if (isTest.not()) {
                            Toast.makeText(context, getString(R.string.material_created_successfully), Toast.LENGTH_SHORT).show()
                            miscViewModel.selectedChapter = url
                            try { findNavController().navigate(R.id.action_questionAiFragment_to_webViewForAi, Bundle(), null) } catch (e: Exception) { e.printStackTrace() }
                        } else {
                            Toast.makeText(context, getString(R.string.test_generated_please_review_and_submit), Toast.LENGTH_SHORT).show()
                            mainViewModel.lastRoute = testId
                            navigateBack(false)
                        }
                    }, { navigateBack(false) }))
                }
            )
        }
    }

    /**
     * A shown error takes priority: it clears the flag and pops straight back. Otherwise
     * promptDialog decides whether to confirm first, and "no" leaves the screen as it is.
     */
    fun navigateBack(promptDialog: Boolean) {
        if (errorShown) {
            errorShown = false
            activity?.supportFragmentManager?.popBackStack()
        } else if (promptDialog) {
            MaterialAlertDialogBuilder(requireContext()).apply {
                setMessage(getString(R.string.are_you_sure_to_go_back)); setPositiveButton(getString(R.string.yes)) { _, _ -> run { activity?.supportFragmentManager?.popBackStack() } }
                setNegativeButton(getString(R.string.no)) { _, _ -> run { } }; show()
            }
        } else {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Clearing the binding keeps the fragment from holding on to the destroyed view.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }
}
