/*
 * Shows a chapter's web page in an embedded WebView, taking the chapter link from a view model
 * scoped to the grandparent fragment. onCreateView inflates the layout, finds the progress and web
 * views, and wraps them in a binding. It then either loads an http(s) link directly or first
 * resolves a Firebase Storage path to a download URL. Both routes end in loadPage, which
 * configures the WebView, starts loading and hides the indicator view; binding must already be set
 * by onCreateView.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.firebase.storage.FirebaseStorage
import app.fullscreen.FullscreenChromeClient
import app.binding.QuestionCardBinding
import app.questions.nav.MultiFailureListener

class WebViewForAi : Fragment() {
    //bindings
    var binding: QuestionCardBinding? = null

    // Shared with the grandparent fragment
    private val viewModel: BaseMiscViewModel by viewModels({this.requireParentFragment().requireParentFragment()})

    /**
     * Root storage reference; non-web chapter links are resolved as child paths under it.
     */
    private val storageRef = FirebaseStorage.getInstance().reference

    /**
     * Casts cardView to WebView for every setting, so it depends on onCreateView having stored the
     * found WebView in the binding.
     */
    fun loadPage(webLink:String){
        (binding!!.cardView as WebView).settings.javaScriptEnabled = true
        // The fullscreen chrome client is attached only while the fragment has an activity;
        // otherwise the WebView keeps its default chrome client.
        activity?.let{activity->
            (binding!!.cardView as WebView).webChromeClient = FullscreenChromeClient(activity)
        }
        (binding!!.cardView as WebView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        (binding!!.cardView as WebView).settings.userAgentString = "Your Custom User Agent"
        (binding!!.cardView as WebView).settings.allowFileAccess = false
        (binding!!.cardView as WebView).settings.allowContentAccess = false
        (binding!!.cardView as WebView).settings.loadWithOverviewMode = true
        (binding!!.cardView as WebView).settings.domStorageEnabled = true
        (binding!!.cardView as WebView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Page has finished loading
                (binding!!.questionNumberText as View).visibility = View.GONE
            }
        }

        (binding!!.cardView as WebView).loadUrl(webLink)
        (binding!!.cardView as WebView).visibility = View.VISIBLE
        (binding!!.questionNumberText as View).visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 pops the top entry of the activity's fragment back stack; other
        // codes are left to super.
        if (requestCode == 1001) {
            val manager = activity?.supportFragmentManager
            manager?.let{
                manager.popBackStack()
            }
        }
    }

   override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // View binding is used to get references to the views in your layout
        // Inflate the layout for this fragment

        val root: View =  inflater.inflate(R.layout.fragment_web_view_for_ai, container, false)
        // The ID of the first required view that is missing gets reported
        var missingId = R.id.progress_bar
        // missingId records which view to report, so the exception below names the first required
        // view that was not found.
        val progressBar = ViewBindings.findChildViewById<View>(root, R.id.progress_bar) as ProgressBar?
        if (progressBar != null) {
            // The progress bar exists, so from here a failure can only be the web view.
            missingId = R.id.web_view
            val foundWebView = ViewBindings.findChildViewById<View>(root, R.id.web_view) as WebView?
            if (foundWebView != null) {
                binding = QuestionCardBinding(root as RelativeLayout, progressBar, foundWebView, 0)

                val questionNumberText = binding!!.questionNumberText as View
                val returnValue = binding!!.getRoot()
                val chapterLink = viewModel.selectedChapter

                //setup UI
                questionNumberText.visibility = View.VISIBLE

                if (chapterLink != null && (chapterLink.startsWith("http://") || chapterLink.startsWith("https://"))) {
                    loadPage(chapterLink)
                } else if (chapterLink != null) {
                    // downloadUrl completes asynchronously, so loadPage runs later in the success
                    // listener, after this method has already returned the view; failures go to
                    // MultiFailureListener.
                    storageRef.child(chapterLink).downloadUrl
                        .addOnSuccessListener { uri ->
                            val downloadUrl = uri.toString()
                            loadPage(downloadUrl)
                        }.addOnFailureListener(MultiFailureListener(this, 0))
                }

                return returnValue
            }
        }
        // Reached only when either view lookup returned null; getResourceName gives the full
        // resource name of the missing id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
