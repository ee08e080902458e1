/*
 * Embeds a web page in a WebView and links it to Android features. The page calls the "Android"
 * JavaScript bridge, and the bridge posts values to LiveData in a BaseMiscViewModel shared with
 * the grandparent fragment. The fragment observes that LiveData to hide the progress layout, go
 * back, or request a permission and then call a JavaScript function in the page. Uploads go
 * through onShowFileChooser, which stores the WebView callback and launches a camera or picker
 * intent; captureLauncher answers that callback. WebView state is saved on pause and restored on
 * recreation instead of reloading.
 */
package com.midavel.theteachingapp.dapp.ui.support.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.enums.PermissionType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.yalantis.ucrop.UCrop
import adapters.AppUtils
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import app.binding.FeeDashboardWebBinding
import app.config.LoginConfig
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SupportWebFragment : Fragment() {
    /**
     * Set in onCreateView; since it is lateinit, reading webView before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FeeDashboardWebBinding
    private val webView: WebView get() = binding.webView as WebView
    /**
     * Filled by onPause and by saved instance state; when non-null, onCreateView restores the
     * WebView from it instead of loading the URL.
     */
    private var savedWebViewState: Bundle? = null
    /**
     * The WebView's upload callback, held from onShowFileChooser until a result arrives;
     * captureLauncher clears it after one delivery.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider URI of the temp file the camera writes to; it is non-null only while a camera
     * capture is pending, and captureLauncher uses that to choose between the camera file and the
     * picker's URIs.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Set by handlePermissionRequest before it asks; permissionLauncher runs it on grant, and
     * nothing here resets it afterwards.
     */
    private var pendingPermissionAction: (() -> Unit)? = null
    /**
     * Chooses which denial message permissionLauncher shows.
     */
    private var pendingPermissionType: PermissionType? = null
    /**
     * Scoped to the grandparent fragment so this fragment, its bridge and the parent share one set
     * of LiveData; requireParentFragment throws IllegalStateException when there is no parent.
     */
    private val baseMiscViewModel: BaseMiscViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    private val mainViewModel: MainViewModel by activityViewModels()
    private val fileChooserRequestCode = 1000

    /**
     * Handles both camera and picker results. On RESULT_OK a single data URI wins; without one,
     * every clip item becomes an entry, so picking three files gives clipData with itemCount 3 and
     * an array of three URIs.
     */
    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data
            val clipData = data?.clipData
            val images = imageUri?.let {
                arrayOf<Uri>(it)
            } ?: clipData?.let { clip ->
                var uris = Array<Uri>(clip.itemCount) { index -> clip.getItemAt(index).uri }
                if (clip.itemCount == 1) {
                    uris = arrayOf(clip.getItemAt(0).uri)
                }
                uris
            }

            // Camera apps given EXTRA_OUTPUT often return no data, so this falls back to the file
            // URI passed to them.
            val uri = data?.data ?: cameraImageUri

            // With no pending camera file the picker's URIs are delivered; with one, a single URI
            // goes back.
            if (cameraImageUri == null) {
                filePathCallback?.onReceiveValue(images)
            } else {
                filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
            }
        } else {
            // A cancelled or failed result still answers the callback, with null, which tells the
            // WebView the upload was cancelled.
            filePathCallback?.onReceiveValue(null)
        }
        // Clearing both fields makes the next chooser start fresh; a leftover cameraImageUri would
        // make a later picker result drop its images.
        filePathCallback = null
        cameraImageUri = null
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; it is public because the companion's handlePermissionRequest
     * launches it through a fragment reference.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            pendingPermissionAction?.invoke()
        } else {
            // A null pending type falls through to the generic message.
            val message = when (pendingPermissionType) {
                PermissionType.RECORD_AUDIO -> "Mic permission is required"
                PermissionType.CAMERA -> "Camera permission is required"
                PermissionType.GALLERY -> "Storage permission is required"
                PermissionType.NOTIFICATION -> "Notification permission is required"
                else -> {"Permission denied"}
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // onCreateView reads the same key again, so either path fills savedWebViewState.
            savedWebViewState = savedInstanceState.getBundle("webViewState")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every branch answers filePathCallback; any result other than RESULT_OK, whatever the
        // request code, answers null.
        if (requestCode == fileChooserRequestCode && resultCode == Activity.RESULT_OK) {
            val result = if (data == null || data.data == null) null else arrayOf(data.data!!)
            filePathCallback?.onReceiveValue(result)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 213) {
            // Request code 213 carries a crop result, read from the intent with UCrop.getOutput.
            val resultUri: Uri? = UCrop.getOutput(data!!)
            filePathCallback?.onReceiveValue(resultUri?.let { arrayOf(it) })
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeeDashboardWebBinding.inflate(inflater, container)
        // The overlay stays up until a page finishes, a main-frame error arrives, or the page
        // reports loadingCompleted through the bridge.
        binding.progressLayout.visibility = View.VISIBLE
        activity?.let {
            // Logs a SUPPORT_WEB screen view to Firebase Analytics; the cast throws
            // ClassCastException if the host activity is not MainActivity.
            val bundle = AppUtils.createBundle(FirebaseAnalytics.Param.SCREEN_NAME, ScreenName.SUPPORT_WEB.toString())
            (it as MainActivity).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
        val currentUser = FirebaseAuth.getInstance().currentUser
        activity?.let {
            SharedPreferenceHelper.getCustomToken(it, currentUser?.uid ?: "")
            SharedPreferenceHelper.getMainKeys(it)?.websiteUrl
            val isClassroomNeeded = mainViewModel.loadAppUser() == AppUser.IS_STUDENT && mainViewModel.loadCurrentClassroom() == null
            if (isClassroomNeeded == true) {
                if(mainViewModel.isTrialActive){
                    SharedPreferenceHelper.getMainKeys(it)?.websiteUrl
                }else{
                    SharedPreferenceHelper.getMainKeys(it)?.websiteUrl
                }
            }
            val jsonParser = Gson()
            // Reads the login config JSON stored under this key, which Gson parses into
            // LoginConfig.
            val json = SharedPreferenceHelper.getPreferences(it)
                .getString("INITIAL_KEYS_FOR_EDUCATE_APP", null)
            val initialKeys: LoginConfig? = json?.let { keys -> jsonParser.fromJson(keys, LoginConfig::class.java) }
            // If the key is missing or learningURL is null, the built-in default is used; this URL
            // is also the only origin allowed web permissions below.
            val url: String = initialKeys?.learningURL ?: "https://learning.example/"
            webView.webViewClient = object : WebViewClient(){
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // onPageStarted shows and onPageFinished hides the overlay, so each navigation
                    // toggles it.
                    binding.progressLayout.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progressLayout.visibility = View.VISIBLE
                }

                // This also fires for failed subresources; only the main page's error hides the
                // progress layout.
                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    if (request?.isForMainFrame == true) binding.progressLayout.visibility = View.GONE
                }
            }
            // JavaScript must be on for the bridge and the evaluateJavascript calls; DOM storage
            // lets the page keep localStorage data.
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowContentAccess = true
            webView.settings.domStorageEnabled = true
            // Exposed to the page as window.Android; bridge methods run on a WebView background
            // thread, which is why they use postValue rather than setValue.
            webView.addJavascriptInterface(JavaScriptBridge(it, baseMiscViewModel), "Android")
            webView.webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    // Scheme, host and port must all match. For example, an allowed https URL with
                    // no port parses to port -1, and a request from the same host without a port
                    // is granted; the same host on port 8443, or over http, is denied.
                    val allowedOrigin = Uri.parse(url)
                    val origin = request.origin
                    if (origin != null &&
                        origin.scheme.equals(allowedOrigin.scheme, ignoreCase = true) &&
                        origin.host.equals(allowedOrigin.host, ignoreCase = true) &&
                        origin.port == allowedOrigin.port
                    ) {
                        // Grants every resource the page asked for at WebView level; Android
                        // runtime permissions are still separate.
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Stored first so captureLauncher or onActivityResult can answer it whichever
                    // path runs.
                    this@SupportWebFragment.filePathCallback = filePathCallback
                    val isCaptureEnabled = fileChooserParams.isCaptureEnabled

                    if (isCaptureEnabled) {
                        // If capture is enabled, use camera
                        if (ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.RECORD_AUDIO
                                    ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // Asks with request code 101; returning false afterwards means
                                // this upload is not served, and the page must open the chooser
                                // again once permission exists.
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ),
                                    101
                                )
                            }
                            return false
                        }

                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // resolveActivity is null when no app handles image capture, and then
                        // false is returned.
                        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                            var photoFile: File? = null
                            try {
                                // An IOException here ends the upload by returning false.
                                photoFile = createImageFile()
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                                return false
                            }

                            if (photoFile != null) {
                                // The authority is the package name plus ".provider" and must
                                // match a FileProvider declared for the app, or getUriForFile
                                // throws IllegalArgumentException.
                                cameraImageUri = FileProvider.getUriForFile(
                                    requireContext(),
                                    "${requireContext().packageName}.provider",
                                    photoFile
                                )
                                takePictureIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    cameraImageUri
                                )
                            }
                            captureLauncher.launch(takePictureIntent,null)
                            // Returning true commits to calling filePathCallback, which
                            // captureLauncher does.
                            return true
                        }
                        return false
                    } else {
                        // If capture is not enabled, open file chooser
                        val intent = fileChooserParams.createIntent()
                        // createIntent builds a picker intent from the page's accepted types and
                        // multiple-selection flag; its result returns through captureLauncher with
                        // cameraImageUri still null.
                        captureLauncher.launch(intent ?: Intent())
                    }
                    return true
                }
            }
            // Saved instance state takes precedence over a snapshot from onPause.
            if (savedInstanceState != null) {
                savedWebViewState = savedInstanceState.getBundle("webViewState")
            }
            if (savedWebViewState != null) {
                // Restoring keeps the back history and page state rather than reloading from the
                // URL.
                webView.restoreState(savedWebViewState!!)
            } else {
                // Offline, the overlay stays up and a Snackbar that never times out offers RETRY,
                // which loads the URL without checking connectivity again.
                if (isNetworkAvailable(requireContext())) {
                    binding.progressLayout.visibility = View.VISIBLE
                    webView.loadUrl(url)
                } else {
                    binding.progressLayout.visibility = View.VISIBLE
                    val snackbar =
                        Snackbar.make(it.findViewById(android.R.id.content), "No internet connection", Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction("RETRY") {
                        baseMiscViewModel.apply {
                            binding.progressLayout.visibility = View.VISIBLE
                            webView.loadUrl(url)
                        }
                    }
                    snackbar.show()
                }
            }
        }
        // LiveData replays its last value to a new observer, so resetting to false stops a
        // recreated view from hiding the overlay at once; handling also marks the first load done.
        baseMiscViewModel.loadingCompleted.observe(viewLifecycleOwner) {
            if(it == true){
                mainViewModel.isFirstLoad = false
                baseMiscViewModel.loadingCompleted.postValue(false)
                binding.progressLayout.visibility = View.GONE
            }
        }
        baseMiscViewModel.goBackFromWeb.observe(viewLifecycleOwner) {
            if(it == true){
                // Reset the same way before acting; activity.onBackPressed goes through the back
                // dispatcher, so this fragment's callback may step back in WebView history rather
                // than leave.
                baseMiscViewModel.goBackFromWeb.postValue(false)
                activity?.onBackPressed()
            }
        }
        // Each type is mapped to a runtime permission, and after a grant the matching JavaScript
        // function in the page is called.
        baseMiscViewModel.askSTTPermission.observe(viewLifecycleOwner) { permissionType ->
            permissionType?.let {
                when (it){
                    PermissionType.CAMERA -> {
                        handlePermissionRequest(this@SupportWebFragment,it){
                            webView.evaluateJavascript("callWebCamera();", null)
                        }
                    }
                    PermissionType.GALLERY -> {
                        handlePermissionRequest(this@SupportWebFragment,it){
                            webView.evaluateJavascript("callWebGallery();", null)
                        }
                    }
                    PermissionType.NOTIFICATION -> {
                        handlePermissionRequest(this@SupportWebFragment,it){
                            webView.evaluateJavascript("callWebNotification();", null)
                        }
                    }
                    PermissionType.RECORD_AUDIO -> {
                        handlePermissionRequest(this@SupportWebFragment,it){
                            webView.evaluateJavascript("callSTT();", null)
                        }
                    }
                }
            }
        }
        return binding.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is not cleared, so webView can still be reached here after the view is gone.
        webView.webChromeClient = null
        // Resets the trial flag so it does not outlive this screen.
        mainViewModel.isTrialActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.webChromeClient = null
        // Undoes the ADJUST_RESIZE that onResume sets, so keyboard resizing applies only while
        // this screen is showing.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onPause() {
        super.onPause()
        // Each pause replaces the snapshot, so the state restored later is the one from the latest
        // pause.
        savedWebViewState = Bundle()
        webView.saveState(savedWebViewState!!)
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses the onPause snapshot when there is one, so the saved bundle matches what the
        // fragment will restore.
        if (savedWebViewState != null) {
            outState.putBundle("webViewState", savedWebViewState)
        } else {
            val bundle = Bundle()
            webView.saveState(bundle)
            outState.putBundle("webViewState", bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WebView history is used first, and only at the first page does a confirmation dialog
        // appear.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack())
                    webView.goBack()
                else {
                    activity?.let {
                        MaterialAlertDialogBuilder(it).setTitle("You want to close the app?")
                            .apply {
                                setPositiveButton("Yes"
                                ) { _, _ ->
                                    isEnabled = false
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                }
                                setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                            }.show()
                    }
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun createImageFile(): File {
        // createTempFile adds a random part after this prefix, so two captures in the same second
        // do not collide.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The app-specific pictures directory needs no storage permission; if it is null,
        // createTempFile falls back to the default temporary directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    class JavaScriptBridge(
        activity: FragmentActivity,
        private val baseMiscViewModel: BaseMiscViewModel) {
        @JavascriptInterface
        fun showToast(message: String?) {

        }

        @JavascriptInterface
        fun goBackAndroid() {
            try {
                // Observed by the fragment, which resets the value and triggers a back press.
                baseMiscViewModel.goBackFromWeb.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JavascriptInterface
        fun loadingCompleted(loaded: Boolean?) {
            // Posts true whatever the page passes.
            baseMiscViewModel.loadingCompleted.postValue(true)
        }

        @JavascriptInterface
        fun askSTT(message: String?) {
            // All four ask methods share askSTTPermission and differ only by type; if two calls
            // arrive before the main thread dispatches, postValue delivers only the latest.
            baseMiscViewModel.askSTTPermission.postValue(PermissionType.RECORD_AUDIO)
        }


        @JavascriptInterface
        fun askCameraPermission(message: String?) {
            baseMiscViewModel.askSTTPermission.postValue(PermissionType.CAMERA)
        }

        @JavascriptInterface
        fun askGalleryPermission(message: String?) {
            baseMiscViewModel.askSTTPermission.postValue(PermissionType.GALLERY)
        }

        @JavascriptInterface
        fun askNotificationPermission(message: String?) {
            baseMiscViewModel.askSTTPermission.postValue(PermissionType.NOTIFICATION)
        }

    }

    /**
     * Returns true when the active network reports the internet capability; with no active
     * network, as in airplane mode, activeNetwork is null and the result is false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false

        return  networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    companion object{
        const val DEFAULT_INDEX = 0
        /**
         * Maps a type to one permission, runs onGranted at once when it is held, shows an ALLOW
         * Snackbar when a rationale is due, and otherwise asks directly. For example, NOTIFICATION
         * below API 33 maps to null and runs onGranted immediately, while GALLERY on 33 or later
         * asks for READ_MEDIA_IMAGES.
         */
        fun handlePermissionRequest(
            fragment: SupportWebFragment,
            permissionType: PermissionType,
            onGranted: () -> Unit
        ) {
            val permission = when (permissionType) {
                PermissionType.GALLERY -> if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
                PermissionType.CAMERA -> Manifest.permission.CAMERA
                PermissionType.RECORD_AUDIO -> Manifest.permission.RECORD_AUDIO
                PermissionType.NOTIFICATION -> if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.POST_NOTIFICATIONS else null
            }

            // If no runtime permission needed, invoke directly
            if (permission == null) {
                onGranted.invoke()
                return
            }

            // Register permission action and type in fragment
            fragment.pendingPermissionAction = onGranted
            fragment.pendingPermissionType = permissionType

            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                onGranted.invoke()
            } else if (fragment.shouldShowRequestPermissionRationale(permission)) {
                // This when needs no else because it covers every PermissionType entry.
                val message = when (permissionType) {
                    PermissionType.GALLERY -> "We need storage access to pick images."
                    PermissionType.CAMERA -> "We need the camera to take photos."
                    PermissionType.RECORD_AUDIO -> "We need the microphone so you can speak."
                    PermissionType.NOTIFICATION -> "We need permission to send you updates."
                }

                // An indefinite Snackbar stays until the user taps ALLOW or it is dismissed, and
                // only ALLOW starts the request.
                Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_INDEFINITE)
                    .setAction("ALLOW") { fragment.permissionLauncher.launch(permission) }
                    .show()
            } else {
                fragment.permissionLauncher.launch(permission)
            }
        }
    }
}
