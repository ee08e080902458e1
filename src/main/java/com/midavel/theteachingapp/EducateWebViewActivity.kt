/*
 * Hosts a web whiteboard in a WebView. It loads a URL built from the stored website address, a
 * per-user custom token and the "path" extra. The page calls back through JsBridge, exposed as
 * "Android", which posts to the shared view model's LiveData. The activity observes that LiveData
 * to hide the progress layout, enter picture-in-picture or finish. The page's file uploads run
 * from onShowFileChooser through startActivityForResult to onActivityResult, which answers the
 * stored callback. The activity closes through the back dialog, a close-PiP broadcast while in
 * PiP, or navigateToWhiteboard turning false, and onDestroy then tells the teacher's status or the
 * student's meeting that the board is gone.
 */
package com.midavel.theteachingapp

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.SharedApplicationViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

import app.binding.ImageCardBinding

import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.webrtc.ContextUtils

class EducateWebViewActivity : AppCompatActivity() {

    /**
     * Activity-scoped and created lazily on first access; JsBridge reaches this same instance
     * through getSharedViewModel.
     */
    private val viewModel: SharedApplicationViewModel by viewModels()

    lateinit var binding: ImageCardBinding
    private val fileChooserRequestCode = 123 // Choose any int value
    /**
     * Set in onShowFileChooser and answered, then cleared, in onActivityResult; null means no
     * chooser is pending.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * True between onStop and onResume, so onPictureInPictureModeChanged can tell a dismissed PiP
     * window (activity already stopped) from one expanded back to full screen.
     */
    private var isStopped = false
    companion object {
        /**
         * Kept in the companion so it can be read without an instance; it is reset on create and
         * destroy and follows each PiP change.
         */
        var inPictureInPicture = false
    }

    private val pipReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                // The broadcast is ignored unless the activity is currently shown in
                // picture-in-picture.
                if (intent.action == "com.midavel.theteachingapp.ACTION_CLOSE_PIP_BOARD") {
                    // Close the PiP activity
                    if (isInPictureInPictureMode) {
                        exitWithoutConfirm()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reset because the companion flag can outlive an earlier instance.
        inPictureInPicture = false

        getSharedViewModel().removeActiveLiveClass()

        // Only students get the tap targets that open the exit dialog and PiP; for every other
        // user they are hidden.
        if (getSharedViewModel().user == AppUser.IS_STUDENT) {
            binding.titleText.visibility = View.VISIBLE
            binding.loaderView.visibility = View.VISIBLE
        } else {
            // TUTOR SPECIFIC
            binding.titleText.visibility = View.GONE
            binding.loaderView.visibility = View.GONE
        }


        val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
        val currentUser: FirebaseUser? = mAuth.getCurrentUser()
        // With no signed-in user an empty uid is passed to the token lookup.
        val newMessageToken =
            SharedPreferenceHelper.getCustomToken(this, currentUser?.uid ?: "")
        val urlPath = intent.getStringExtra("path")

        // Get main keys
        val mainKeys = SharedPreferenceHelper.getMainKeys(this)
        var websiteUrl = mainKeys?.websiteUrl ?: "https://whiteboard-host.example/"

        // Whiteboard link
        val url = "$websiteUrl?token=$newMessageToken&path=dashboard/$urlPath"

        // Keep the screen on
        (binding.dynamicText as WebView).setKeepScreenOn(true)

        // WebView setup
        (binding.dynamicText as WebView).setWebChromeClient(object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView the result will come later through the stored
                // callback.
                val intent = fileChooserParams?.createIntent() ?: Intent()
                startActivityForResult(intent, fileChooserRequestCode)
                this@EducateWebViewActivity.filePathCallback = filePathCallback
                return true
            }
        })

        // Click listeners
        binding.loaderView.setOnClickListener {
            onBackPressed()
        }

        binding.titleText.setOnClickListener {
            enterPipMode()
        }

        (binding.dynamicText as WebView).webViewClient = PageLoadClient()


        // Enable JavaScript
        val webSettings = (binding.dynamicText as WebView).settings
        webSettings.javaScriptEnabled = true

        // Enable localStorage (DOM storage)
        webSettings.domStorageEnabled = true

        // Bridge for JavaScript
        (binding.dynamicText as WebView).addJavascriptInterface(JsBridge(this), "Android")


        // Load the URL in the WebView
        (binding.dynamicText as WebView).loadUrl(url)

        // Hide the progress layout once loading is completed
        getSharedViewModel().progressCompletedStatus.observe(this) {
            run {
                if (it == true) {
                    binding.secondLayout.visibility = View.GONE
                } else {
                    binding.secondLayout.visibility = View.VISIBLE
                }
            }
        }

        // For pip mode
        getSharedViewModel().openPictureInPicture.observe(this) {
            if (it == true) {
                enterPipMode()
            }
        }


        // Set the navigateToWhiteboard LiveData to true when entering the activity
        getSharedViewModel().navigateToWhiteboard.setValue(true)

        // Observe the navigateToWhiteboard LiveData for changes
        getSharedViewModel().navigateToWhiteboard.observe(this) {
            // If navigateToWhiteboard becomes false, finish the activity
            if (it == false) {
                exitActivity(this);
            }
        }

        // Register the BroadcastReceiver
        val filter = IntentFilter("com.midavel.theteachingapp.ACTION_CLOSE_PIP_BOARD")
        // From API 34 a context-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(pipReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(pipReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teachers mark the whiteboard closed. A student still flagged as on the whiteboard (not
        // closed by the page) gets a hang-up broadcast to leave the meeting.
        if (getSharedViewModel().user === AppUser.IS_TEACHER) {
            getSharedViewModel().updateWhiteboardStatus(false)
        } else {
            if (getSharedViewModel().navigateToWhiteboard.value == true) {
                // Student leave the meeting
                val hangupBroadcastIntent = BroadcastIntentHelper.buildHangUpIntent()
                LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext())
                    .sendBroadcast(hangupBroadcastIntent)
            }
        }

        inPictureInPicture = false

        // Pairs with the registration in onCreate.
        unregisterReceiver(pipReceiver)
    }

    /**
     * Listener for results of file chooser intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)

        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val intExtraResult: Uri? = intentData?.data

                val data = intentData?.clipData
                // data takes precedence over clipData; a pick of three files with no data gives
                // three URIs, and neither gives null, which the callback receives as is.
                var res: Array<Uri>? = if (intExtraResult != null)
                    arrayOf(intExtraResult)  // Single result
                else if (data != null) {
                    Array(data.itemCount) { i ->
                        data.getItemAt(i).uri
                    }
                } else {
                    null
                }

                if (res != null) {
                    if (intExtraResult == null && data != null && data.itemCount == 1) {
                        // Single item
                        val uri = data.getItemAt(0).uri
                        res = arrayOf(uri)
                    }
                }
                filePathCallback?.onReceiveValue(res)
                // Waits one second on the main looper, then toggles the page's hand tool.
                Handler(Looper.getMainLooper()).postDelayed(Runnable { touchHandActive() }, 1000)
            } else {
                // User canceled the file selection
                val empList = arrayOf<Uri>() // Empty array
                // An empty array ends the pending chooser in the WebView.
                filePathCallback?.onReceiveValue(empList)

                // Clear selected hand tool
                val web: WebView = binding.dynamicText as WebView
                web.evaluateJavascript("javascript:CallHandActiveTool()", null)
            }
            // Cleared on both outcomes so a later result can't reach a stale callback.
            filePathCallback = null
        }
    }

    // Selects and then deselects the hand tool in the web page
    private fun touchHandActive() {
        val web: WebView = binding.dynamicText as WebView

        // Select Hand Tool
        web.evaluateJavascript("javascript:CallHandActiveTool()") {
            // Deselect Hand Tool
            web.evaluateJavascript("javascript:CallHandDisActiveTool()", null)

        }
    }

    /**
     * Listener back btn clicked
     */
    override fun onBackPressed() {
        // Default text for teachers and other users; students are asked about leaving the live
        // class.
        var message: String = this.getString(R.string.are_you_sure_you_want_to_exit)

        when (getSharedViewModel().user) {
            AppUser.IS_STUDENT -> {
                message = this.getString(R.string.are_you_sure_you_want_to_exit_live_class);
            }

            AppUser.IS_TEACHER -> {
            }
            else -> {}
        }

        val builder = MaterialAlertDialogBuilder(this)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            confirmExit(
                this@EducateWebViewActivity,
                dialog
            );
        }
        builder.setNegativeButton(this.getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }


    /**
     * Dismiss the dialog and move back
     */
    fun confirmExit(activity: EducateWebViewActivity, dialog: DialogInterface) {
        dialog.dismiss()

        when (getSharedViewModel().user) {
            AppUser.IS_STUDENT -> {
            }

            AppUser.IS_TEACHER -> {
            }
            else -> {}
        }

        // Exits directly, since the user has already confirmed.
        exitWithoutConfirm()
    }

    /**
     * Javascript bridge for the whiteboard
     */
    class JsBridge(private val context: Context) {
        @JavascriptInterface
        fun showToast(message: String?) {
        }

        @JavascriptInterface
        fun showCancelDialog() {
        }

        @JavascriptInterface
        fun closeWhiteBoard() {
            try {
                (context as EducateWebViewActivity).getSharedViewModel().navigateToWhiteboard.postValue(
                    false
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JavascriptInterface
        fun enterPip() {
            try {
                // Show just pip
                (context as EducateWebViewActivity).getSharedViewModel().openPictureInPicture.postValue(
                    true
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JavascriptInterface
        fun loadingCompleted(completed: Boolean?) {
            try {
                (context as EducateWebViewActivity).getSharedViewModel().progressCompletedStatus.postValue(
                    true
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    fun enterPipMode() {
        // Picture-in-picture needs API 26; the builder uses default parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val params = PictureInPictureParams.Builder()
            enterPictureInPictureMode(params.build())
        } else {
            Toast.makeText(
                this,
                getString(R.string.picture_in_picture_not_supported),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Leaving PiP while stopped means the window was dismissed, so the activity closes through
        // the base back handling without the confirmation dialog.
        if (isInPictureInPictureMode) {
            inPictureInPicture = true
        } else {
            inPictureInPicture = false
            // Pip mode is exited
            // Close the activity if it is stopped
            if (isStopped) {
                super.onBackPressed()
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onStop() {
        super.onStop()

        isStopped = true
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
    }

    fun exitActivity(activity: EducateWebViewActivity) {
        activity.exitWithoutConfirm()
    }

    fun exitWithoutConfirm() {
        // Calls the base back handling, bypassing this class's dialog override, so the activity
        // finishes without a prompt.
        super.onBackPressed()


    }

    /**
     * Public so JsBridge can post to the view model through the activity.
     */
    fun getSharedViewModel(): SharedApplicationViewModel {
        return viewModel
    }
}
