/*
 * Builds the screen for writing a poll question and its options, and sends the finished
 * PollQuestion to PollViewModel.createPoll. The text field, the option adapter and the quiz switch
 * all write into the one shared pollQuestion object, which is what gets sent. PollOptionAdapter
 * reports edits back through the PollMakingCallbacks overrides. Speech input is shared by the
 * question field and the option rows: editTextSpeechTo remembers which field to fill while the
 * permission request and the recognizer activity run.
 */
package com.midavel.theteachingapp.dapp.ui.poll.fragment

import app.listing.input.PollOptionAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.callbacks.PollMakingCallbacks
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PollViewModel
import app.binding.PollMakingBinding
import app.poll.PollOption
import app.poll.PollQuestion
import listeners.SpeechToTextListener

class PollMakingFragment : Fragment(), PollMakingCallbacks,
    SpeechToTextListener {

    private var _binding: PollMakingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    val binding get() = _binding!!
    private val appUser: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so the poll state is shared with siblings under it.
     * requireParentFragment throws if the fragment is not nested two levels deep.
     */
    private val viewModel: PollViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    /**
     * Each read wraps the already-created view model in a new, already-initialized Lazy.
     */
    val pollViewModel get() = lazyOf(viewModel); val mainViewModel get() = lazyOf(appUser)

    lateinit var optionAdapter: PollOptionAdapter
    val pollQuestion = PollQuestion()
    private var editTextSpeechTo: EditText? = null

    private val RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO
    private val REQUEST_CODE_SPEECH = 1556

    // Closes the screen once the poll is submitted, otherwise reports the failure
    val submitObserver = Observer<Boolean?> { submitted ->
        if (submitted != null) {
            if (submitted) {
                Toast.makeText(activity, getString(R.string.submitted), Toast.LENGTH_LONG).show()
                // Returns early on success without hiding the progress bar, since the screen is
                // being closed.
                activity?.onBackPressed()
                return@Observer
            }
            Toast.makeText(activity, getString(R.string.failed_try_again), Toast.LENGTH_LONG).show()
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[RECORD_AUDIO_PERMISSION] == true) {
                // After a grant, recognition resumes on the field stored by the call that asked
                // for permission.
                if (ActivityCompat.checkSelfPermission(activity as Activity, RECORD_AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                    editTextSpeechTo?.let {
                        startSpeechRecognition(it)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PollMakingBinding.inflate(inflater, container, false)
        val root: View = binding.root

        /** analytics  **/
        val currentActivity = activity
        // The cast below assumes the host activity is MainActivity.
        val screenName = ScreenName.POLL_CREATE_SCREEN.toString()
        if (currentActivity != null) {
            (currentActivity as MainActivity).firebaseAnalytics.logEvent("screen_view",
                Bundle().apply { putString("screen_name", screenName) }
            )
        }

        appUser.loadAppUser()
        (binding.toolbarLayout.iconView as Toolbar).title = getString(R.string.create_poll)
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbarLayout.iconView as Toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The end icon of the question field starts dictation into that field.
        binding.pollInputLayout.setEndIconOnClickListener {
            startSpeechRecognition(binding.pollInputLayout.editText)
        }

        // A new poll starts with two blank options, the same as switching the quiz off.
        pollQuestion.options.add(PollOption())
        pollQuestion.options.add(PollOption())
        setupOptionAdapter(pollQuestion.options)

        binding.addOptionButton.setOnClickListener {
            // Caps the poll at six options. For example, a third option leaves the counter at "You
            // can add 3 more options."
            if (pollQuestion.options.size < 6) {
                pollQuestion.options.add(PollOption())
                setupOptionAdapter(pollQuestion.options)
                updateRemainingOptions()
            }
        }

        binding.pollInputLayout.editText?.doOnTextChanged { text, _, _, _ ->
            binding.pollInputLayout.error = ""
            pollQuestion.question = text.toString()
        }

        binding.createButton.setOnClickListener {
            appCompatActivity?.let {
                binding.progressBar.visibility = View.VISIBLE
                viewModel.createPoll(pollQuestion).observe(it, submitObserver)
            }
        }
        // The publish checks (question, correct option, first two options) live in this branch.
        binding.createButton.setOnClickListener(app.assignment.files.DispatchingClickListener(8, this, appCompatActivity))

        // Toggling replaces whatever options were entered. On gives four preset labels ("You can
        // add 2 more options."), off gives two blanks. isMCQ is set before the adapter is rebuilt,
        // so the new adapter gets the new mode.
        binding.switchQuiz.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //set static 4 options and remove all before setup
                pollQuestion.options.clear()
                pollQuestion.options.add(PollOption(text = "option 1"))
                pollQuestion.options.add(PollOption(text = "option 2"))
                pollQuestion.options.add(PollOption(text = "option 3"))
                pollQuestion.options.add(PollOption(text = "option 4"))
            }else{
                pollQuestion.options.clear()
                pollQuestion.options.add(PollOption(text = ""))
                pollQuestion.options.add(PollOption(text = ""))
            }
            pollQuestion.isMCQ = isChecked
            setupOptionAdapter(pollQuestion.options)
            updateRemainingOptions()
        }
        return root
    }

    /**
     * Passes pollQuestion's own list, so the adapter edits it in place. The fragment is both its
     * callback and its speech listener. Does nothing when no activity is attached.
     */
    fun setupOptionAdapter(options: MutableList<PollOption>) {
        activity?.let {
            optionAdapter = PollOptionAdapter(
                it,
                options,
                this,
                pollQuestion.isMCQ,
                speechToTextInterface = this
            )
            _binding?.recyclerView?.adapter = optionAdapter
        }
    }

    override fun setOnSpeechResult(callback: ((String) -> Unit)?) {}

    override fun startSpeechRecognition(editText: EditText?) {
        // Stored before the permission check so the permission callback knows which field to fill.
        editTextSpeechTo = editText
        if (activity == null) {
            return
        }
        val context = activity as Activity

        if (ActivityCompat.checkSelfPermission(context, RECORD_AUDIO_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted, request it
            requestPermissionLauncher.launch(arrayOf(RECORD_AUDIO_PERMISSION))
        } else {
            // Permission already granted, start speech recognition
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            }
            // The result comes back in onActivityResult under REQUEST_CODE_SPEECH.
            startActivityForResult(speechIntent, REQUEST_CODE_SPEECH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SPEECH && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first recognized string is used.
            val speechText = result?.get(0)

            // Appends the dictation after a space. For example, "Hello" plus "world" gives "Hello
            // world".
            val existingText = "${editTextSpeechTo?.text} "
            editTextSpeechTo?.setText(existingText + speechText)
        }
    }

    fun updateRemainingOptions() {
        // Six minus the current count. At six the hint is blanked instead of saying 0.
        val value = 6 - pollQuestion.options.size
        if (value == 0) {
            binding.remainingOptionText.text = ""
        } else {
            binding.remainingOptionText.text = "You can add $value more options."
        }
    }

    override fun setOptions(options: List<PollOption>) {
        // Replaces pollQuestion's list with the adapter's list, so later additions go to that
        // list.
        pollQuestion.options = options as MutableList<PollOption>
    }

    override fun setCorrectPosition(value: Int) {
        // Records the index the adapter marks as the correct answer, kept for quiz mode.
        pollQuestion.correctPosition = value
    }

    override fun onOptionsChanged() {
        // Lets the adapter keep the remaining-options hint current when it changes the option
        // count.
        updateRemainingOptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept.
        _binding = null
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
