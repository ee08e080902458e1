/*
 * Shows one study-material item picked by the navigation arguments, switching on its type. Images,
 * PDFs and HTML pages are shown inside this fragment's own layout. Images and PDFs are read from a
 * copy in the app's files directory when one exists. Otherwise a Firebase Storage download URL is
 * fetched and handed to a background task, whose boolean result picks between the local file and
 * the remote URL. Video, local video, YouTube and general-link items start a separate activity and
 * pop this fragment off the back stack. onCreateView, the asynchronous callbacks and onDestroyView
 * share the binding, and onDestroyView clears it, so late callbacks must handle a null binding.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import com.midavel.theteachingapp.utils.logAppAction
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.midavel.learningapp.R
import com.midavel.theteachingapp.GeneralLinkActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.storage.FirebaseStorage

import app.binding.FilterItemBinding
import app.listeners.MiscHelpers
import app.studymaterial.BackgroundTask
import app.studymaterial.MediaViewerFragmentArgs
import app.studymaterial.PdfLoadTask

import java.io.File
import java.util.concurrent.Executors
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaViewerFragment : Fragment() {

    /**
     * Holds the item's type, its storage path or link in url, and for videos the storage version
     * and the compression flag; it is read lazily from the fragment arguments on first access.
     */
    val args: MediaViewerFragmentArgs by navArgs()
    /**
     * Set only after all four views are found in onCreateView, and cleared in onDestroyView; later
     * callbacks either check it for null or use safe calls before drawing.
     */
    @JvmField
    var binding: FilterItemBinding? = null
    /**
     * Root reference of the default Firebase Storage bucket; args.url is used as a child path
     * under it for images, PDFs and HTML.
     */
    private val storage = FirebaseStorage.getInstance().reference

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1001 pops this fragment whatever the resultCode is, so the
        // viewer is not shown again once that activity finishes.
        if (requestCode == 1001){
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.media_viewer, container, false)
        // id of the view looked up last, reported when it is missing
        var missingId: Int = R.id.image_preview
        // Each lookup updates missingId first, so the exception at the end names the first view
        // that was absent; if pdfView resolves but progress_bar does not, missingId is
        // R.id.progress_bar.
        val compat: PhotoView? = root.findViewById(missingId)
        if (compat != null) {
            missingId = R.id.pdfView
            val pdfView: PDFView? = root.findViewById(missingId)
            if (pdfView != null) {
                missingId = R.id.progress_bar
                val progressBar: ProgressBar? = root.findViewById(missingId)
                if (progressBar != null) {
                    missingId = R.id.webView
                    val webView2: WebView? = root.findViewById(missingId)
                    if (webView2 != null) {
                        // The layout's root must be a RelativeLayout; any other root type fails
                        // this cast.
                        val relativeLayout = root as RelativeLayout
                        binding = FilterItemBinding(relativeLayout, compat, pdfView, progressBar, webView2)


                        // Counts STUDY_MATERIAL_VIEWED in shared preferences and logs it to
                        // analytics on every view creation, recreation included; the cast requires
                        // the host activity to be MainActivity.
                        activity?.apply {
                            val appAction = AppActions.STUDY_MATERIAL_VIEWED
                            SharedPreferenceHelper.incrementAppAction(this, appAction)
                            (this as MainActivity).firebaseAnalytics.logAppAction(appAction.toString())
                        }
                        // Only the IMAGE, PDF and HTML branches keep the fragment on screen; the
                        // other named types hand off to another activity, and any type not listed
                        // leaves the inflated layout unfilled.
                        when (args.type) {
                            StudyMaterialType.IMAGE -> {
                                binding?.container?.visibility = View.VISIBLE
                                // The cached copy lives in filesDir under the last path segment
                                // of args.url. When that file exists and is readable, the image
                                // is shown with no network request.
                                val fileName = args.url.substringAfterLast('/')
                                val file = File(activity?.filesDir, fileName)
                                if (file.exists() && file.canRead()) {
                                    // The placeholder is a spinning circular drawable tinted with
                                    // colorAccent, and it stays until Glide has decoded the image
                                    // into the PhotoView.
                                    Glide.with(this)
                                        .load(file)
                                        .placeholder(
                                            CircularProgressDrawable(requireContext()).apply {
                                                setStrokeWidth(10f)
                                                setCenterRadius(60f)
                                                setColorFilter(
                                                    ContextCompat.getColor(
                                                        requireContext(),
                                                        R.color.colorAccent
                                                    ), PorterDuff.Mode.SRC_IN
                                                )
                                                start()
                                            }
                                        )
                                        .into(binding!!.container as PhotoView)
                                } else {
                                    // With no local copy, the storage path is first resolved to a
                                    // download URL, and radioButton stays visible until the
                                    // background work reports back or the lookup fails.
                                    val ref = storage.child(args.url)
                                    binding!!.radioButton.visibility = View.VISIBLE
                                    ref.downloadUrl
                                        .addOnSuccessListener {uri ->
                                            // copies the file in the background, then shows either the local copy or the remote uri
                                            Executors.newSingleThreadExecutor().execute(BackgroundTask(
                                                uri = uri,
                                                file = file,
                                                onDownloadComplete = {
                                                    GlobalScope.launch(Dispatchers.Main) {
                                                        // onDestroyView may have run while the download was
                                                        // in progress; returning here avoids drawing into a
                                                        // view that no longer exists.
                                                        if (binding == null) return@launch
                                                        binding!!.radioButton.visibility = View.GONE
                                                        // it is the boolean passed back by BackgroundTask:
                                                        // true loads the file now in filesDir, and false
                                                        // loads the image straight from the remote uri
                                                        // instead.
                                                        if (it) {
                                                            Glide.with(this@MediaViewerFragment)
                                                                .load(file)
                                                                .placeholder(
                                                                    CircularProgressDrawable(requireContext()).apply {
                                                                        setStrokeWidth(10f)
                                                                        setCenterRadius(60f)
                                                                        setColorFilter(
                                                                            ContextCompat.getColor(
                                                                                requireContext(),
                                                                                R.color.colorAccent
                                                                            ), PorterDuff.Mode.SRC_IN
                                                                        )
                                                                        start()
                                                                    }
                                                                )
                                                                .into(binding!!.container as PhotoView)
                                                        } else {
                                                            Glide.with(this@MediaViewerFragment)
                                                                .load(uri)
                                                                .placeholder(
                                                                    CircularProgressDrawable(requireContext()).apply {
                                                                        setStrokeWidth(10f)
                                                                        setCenterRadius(60f)
                                                                        setColorFilter(
                                                                            ContextCompat.getColor(
                                                                                requireContext(),
                                                                                R.color.colorAccent
                                                                            ), PorterDuff.Mode.SRC_IN
                                                                        )
                                                                        start()
                                                                    }
                                                                )
                                                                .into(binding!!.container as PhotoView)

                                                        }
                                                    }
                                                }
                                            ))
                                        }
                                        .addOnFailureListener { mediaException ->
                                            binding?.radioButton?.visibility = View.GONE
                                            // context?.let means a failure that arrives after the
                                            // fragment is detached shows no toast instead of
                                            // crashing.
                                            context?.let {
                                                Toast.makeText(it, "Network error", Toast.LENGTH_SHORT)
                                                    .show()
                                            }
                                        }
                                }
                            }
                            StudyMaterialType.PDF -> {
                                // Both views are shown before the file check, so they appear even
                                // when the cached copy is loaded at once.
                                binding!!.radioButton.visibility = View.VISIBLE
                                binding?.imageView?.visibility = View.VISIBLE
                                val fileName = args.url.substringAfterLast('/')
                                val file = File(requireContext().filesDir, fileName)
                                // PDFs follow the same cache-first rule as images, keyed by the
                                // last path segment of args.url, but they are rendered through
                                // getPdf instead of Glide.
                                if (file.exists() && file.canRead()) {
                                    // Posting defers the load until the current main-thread work
                                    // has finished, including returning this view.
                                    Handler(Looper.getMainLooper()).post {
                                        getPdf(file.toUri(), this)
                                    }
                                } else {
                                    // A failed lookup only prints the stack trace and changes no
                                    // views.
                                    storage.child(args.url).downloadUrl.addOnSuccessListener { uri ->
                                        Executors.newSingleThreadExecutor().execute(
                                            BackgroundTask(
                                                uri = uri,
                                                file = file,
                                                onDownloadComplete = {
                                                    Handler(Looper.getMainLooper()).post {
                                                        if (it) {
                                                            getPdf(file.toUri(), this)
                                                        } else {
                                                            getPdf(uri, this)
                                                        }
                                                    }
                                                }
                                            )
                                        )
                                    }.addOnFailureListener { e ->
                                        e.printStackTrace()
                                    }
                                }
                            }
                            StudyMaterialType.VIDEO -> {
                                var urlToLoad = ""
                                activity?.let { activity ->
                                    urlToLoad = if(args.materialVersion == MaterialStorageVersion.V2) {
                                        if (args.isCompressedInScaleWay) {
                                            SharedPreferenceHelper.getMainKeys(activity)?.SCALEWAY_SERVER_URL
                                                ?: ""
                                        } else {
                                            SharedPreferenceHelper.getMainKeys(activity)?.AMAZON_SERVER_URL_V2
                                                ?: ""
                                        }
                                    }
                                    else{
                                        SharedPreferenceHelper.getMainKeys(activity)?.AMAZON_SERVER_URL
                                            ?: ""
                                    }
                                }

                                // args.url is joined to that base by MiscHelpers.concat, and a
                                // null result is sent as an empty string in INTENT_DATA.
                                val url = MiscHelpers.concat(urlToLoad, args.url)
                                val intent = Intent(context, ExoPlayerActivity::class.java)
                                intent.putExtra("INTENT_DATA", url ?: "")
                                startActivity(intent)
                                // Removing this fragment right after launching means that pressing
                                // back from the player returns to the screen before the viewer,
                                // not to a blank viewer.
                                activity?.supportFragmentManager?.popBackStack()
                            }
                            StudyMaterialType.LOCAL_VIDEO -> {
                                val intent = Intent(context, ExoPlayerActivity::class.java)
                                // Local videos pass args.url unchanged under LOCAL_INTENT_DATA
                                // instead of INTENT_DATA, with no base URL added.
                                intent.putExtra("LOCAL_INTENT_DATA", args.url)
                                startActivity(intent)
                                activity?.supportFragmentManager?.popBackStack()
                            }
                            StudyMaterialType.YOUTUBE_LINK -> {
                                val url = args.url
                                val pattern: Pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%\u200c\u200b2F|%2Fv%2F)[^#\\&\\?\\n]*")
                                val matcher: Matcher = pattern.matcher(url)
                                // Stays null when nothing matches, and the null is still sent as
                                // video_id.
                                var videoId: String? =null
                                if (matcher.find()) {
                                    videoId = matcher.group()
                                }
                                // requireActivity makes this branch throw if the fragment is not
                                // attached.
                                val intent = Intent(requireActivity(), YouTubeActivity::class.java)
                                intent.putExtra("video_id", videoId)
                                startActivity(intent)
                                activity?.supportFragmentManager?.popBackStack()
                            }
                            StudyMaterialType.GENERAL_LINK -> {
                                val intent = Intent(requireActivity(), GeneralLinkActivity::class.java)
                                // The link is passed as-is under url_link, with no parsing here.
                                intent.putExtra("url_link", args.url)
                                startActivity(intent)
                                activity?.supportFragmentManager?.popBackStack()
                            }
                            // HTML pages are not cached: each view creation resolves a fresh
                            // download URL and loads it in the WebView.
                            StudyMaterialType.HTML -> {
                                binding!!.radioButton.visibility = View.VISIBLE
                                (binding!!.textView as WebView).webViewClient = WebViewClient()
                                (binding!!.textView as WebView).webChromeClient = object : WebChromeClient() {
                                    // Shows a JavaScript alert as a toast and confirms it at once
                                    // so the page's script carries on; returning true tells the
                                    // WebView the alert is handled, so it shows no dialog of its
                                    // own.
                                    override fun onJsAlert(
                                        view: WebView?,
                                        url: String?,
                                        message: String?,
                                        result: JsResult?
                                    ): Boolean {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                        result?.confirm()
                                        return true
                                    }
                                }
                                (binding!!.textView as WebView).settings.apply {
                                    javaScriptEnabled = true
                                    domStorageEnabled = true
                                    allowFileAccess = true
                                    allowContentAccess = true
                                    databaseEnabled = true
                                    mediaPlaybackRequiresUserGesture = false
                                    javaScriptCanOpenWindowsAutomatically = true
                                    loadWithOverviewMode = true
                                    useWideViewPort = true
                                    setSupportMultipleWindows(true)
                                }
                                storage.child(args.url).downloadUrl
                                    .addOnSuccessListener {
                                        // The safe calls drop a page whose URL arrives after
                                        // onDestroyView without touching any view.
                                        Handler(Looper.getMainLooper()).post {
                                            (binding?.textView as WebView?)?.loadUrl(it.toString())
                                        }
                                    }
                                    .addOnFailureListener {
                                        context?.let {
                                            Toast.makeText(it, "Network error", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                    }
                            }
                            else -> {}
                        }
                        return root
                    }
                }
            }
        }
        // Reached only when a findViewById above returned null; getResourceName turns missingId
        // into its readable resource name for the message.
        val resourceName: String = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets late download callbacks see null and skip their view updates.
        binding = null
    }

    /**
     * Each call starts a new single-thread executor to run PdfLoadTask with the uri and this
     * fragment. The callers above post it from the main thread, whether the uri is the cached
     * file, the freshly written file or the remote URL.
     */
    fun getPdf(uri: Uri, fragment: MediaViewerFragment) {
        Executors.newSingleThreadExecutor().execute(PdfLoadTask(uri, fragment))
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
