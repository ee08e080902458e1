/*
 * A bottom sheet with a single text input and buttons, which also lets the user dictate into that
 * input. onCreateView looks up every required view, builds the shared binding from them and
 * attaches click listeners that receive this sheet. Voice input works in steps.
 * startVoiceRecognition first requests RECORD_AUDIO through permissionLauncher, whose callback
 * calls startVoiceRecognition again. Once permission is granted it starts the system speech
 * recognizer, and onActivityResult appends the recognized text to the input. Because
 * onActivityResult reads binding, onCreateView must have run before a speech result arrives.
 */
package app.listeners2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.VideoItemBinding
import app.callbacks2.TextListener
import app.click.ClickDispatcher
import app.click.ClickHandler
import app.click.ClickRouter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class PostApplySheet() : BottomSheetDialogFragment() {
    val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    val speechRequestCode = 1556// Request code for speech recognition
    /**
     * This is set only by the secondary constructor. The framework recreates fragments through the
     * no-argument constructor, which leaves it null, and onCreateView then dismisses the sheet.
     */
    var postFragment: TextListener? = null
    /**
     * This is assigned in onCreateView once all required views are found, and onActivityResult
     * dereferences it with !!.
     */
    var binding:VideoItemBinding?=null

    constructor(param: PostDetailFragment):this(){
        postFragment=param
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(R.layout.login_bottom_sheet_layout)
        // Keeps the keyboard closed when the sheet opens, even though it contains a text field.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // expand the sheet fully
        dialog.behavior.state = 3
        // With a transparent window background, only the content's own background is drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog);
        return dialog
    }


    /**
     * Registering in a property initializer happens during construction, which the Activity Result
     * API requires before the fragment is created.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[recordAudioPermission] == true) {
                val hostActivity = activity as Activity
                if (ContextCompat.checkSelfPermission(hostActivity, recordAudioPermission) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceRecognition()
                }
            }
        }
    fun startVoiceRecognition() {
        // When the sheet is not attached to an activity, nothing happens.
        val activity = activity ?:  return
        if (ContextCompat.checkSelfPermission(activity, recordAudioPermission) != PackageManager.PERMISSION_GRANTED) {
            // Asks for permission and stops here; if the user grants it, the launcher callback
            // resumes the flow.
            permissionLauncher.launch(arrayOf(recordAudioPermission), null)
            return
        }
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // The free-form model is meant for dictation rather than short commands.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // The result comes back to onActivityResult and is matched by speechRequestCode.
        startActivityForResult(speechRecognizerIntent, speechRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and a cancelled or failed recognition are ignored.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first recognition result is used, and it is appended after a space:
            // existing text "Hello" with result "world" becomes "Hello world".
            val spokenText = results?.get(0)
            (binding!!.rootView as TextInputLayout).editText?.setText((binding!!.rootView as TextInputLayout).editText?.text.toString() + " " + spokenText)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root:View = inflater.inflate(R.layout.post_apply_sheet_layout, container, false)
        // rootId always holds the ID of the view currently being looked up, so the exception names
        // the first one that is missing. For example, if cross is absent, the message names
        // R.id.cross.
        var rootId = R.id.button_layout
        val buttonLayout = ViewBindings.findChildViewById<View>(root, R.id.button_layout) as RelativeLayout?
        if (buttonLayout != null) {
            rootId = R.id.cancel
            val cancel = ViewBindings.findChildViewById<View>(root, R.id.cancel) as Button?
            if (cancel != null) {
                rootId = R.id.cross
                val cross = ViewBindings.findChildViewById<View>(root, R.id.cross) as ImageView?
                if (cross != null) {
                    rootId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(root, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        rootId = R.id.save
                        val save = ViewBindings.findChildViewById<View>(root, R.id.save) as Button?
                        if (save != null) {
                            rootId = com.midavel.learningapp.R.id.title
                            val title = ViewBindings.findChildViewById<View>(root, com.midavel.learningapp.R.id.title) as TextView?
                            if (title != null) {
                                rootId = R.id.title_input
                                val titleInput = ViewBindings.findChildViewById<View>(root, R.id.title_input) as TextInputLayout?
                                if (titleInput != null) {
                                    binding=VideoItemBinding(root as LinearLayout, buttonLayout, cancel, cross, progressBar, save, title, titleInput)
                                    // onCreateView must still return a view, so the root is
                                    // returned even though the sheet is being dismissed, and no
                                    // listeners are attached.
                                    if(postFragment==null){
                                        this.dismiss()
                                        return binding!!.root
                                    }
                                    (binding!!.iconSound as Button).setOnClickListener(ClickRouter(this,9))
                                    (binding!!.imageView as ImageView).setOnClickListener(ClickHandler(this, 8))
                                    (binding!!.rootView as TextInputLayout).setEndIconOnClickListener(app.listeners.ClickDispatcher(this, 8))
                                    (binding!!.textView as Button).setOnClickListener(ClickDispatcher(this, 9))

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }

        // A layout that lacks any required ID fails here, when the view is created, rather than
        // later on a null view.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources()
            .getResourceName(rootId)))
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
