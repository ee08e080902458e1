/*
 * Shows a raw HTML success page in a WebView and, when the page's button is pressed, navigates
 * from the splash destination to home through the activity's nav host. The bridge posts true into
 * a LiveData. The observer resets it to false before navigating, so one click moves only once.
 * After loading, the page receives the teacher's language. Back presses finish the activity.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.navigation.Navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.binding.WebPageBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel

class SuccessFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()
    /**
     * True means the page button was pressed and navigation is pending; false or no value means
     * nothing to do.
     */
    private val finished: MutableLiveData<Boolean> = MutableLiveData()

    private var _binding: WebPageBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootLayout = inflater.inflate(R.layout.fragment_success, container, false)

        _binding = WebPageBinding.bind(rootLayout)
        val rootView = binding.root

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })

        // Null without a context, in which case nothing is loaded.
        val assetHtmlString = context?.resources?.openRawResource(R.raw.success)
            ?.use { it.bufferedReader().readText() }
        if (assetHtmlString != null) {
            (binding.webView as WebView).settings.javaScriptEnabled = true
            (binding.webView as WebView).addJavascriptInterface(SuccessBridge(),"Android")
            (binding.webView as WebView).loadDataWithBaseURL(null, assetHtmlString, "text/html", "utf-8", null)

            (binding.webView as WebView).webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // With no teacher or no selected language, the page gets setLanguage('en').
                    val language = viewModel.teacher?.selectedLanguage ?: "en"
                    val code = "javascript:setLanguage('" + language + "')"
                    (binding.webView as WebView).evaluateJavascript(code, null)
                }
            }
        }


        finished.observe(viewLifecycleOwner) {
            if(it) {
                // Resetting before navigating stops a re-delivered true from navigating twice.
                finished.postValue(false)
                activity?.let {
                    // Looks up the activity's nav_host_fragment controller rather than this
                    // fragment's own.
                    val mainNavController by lazy { Navigation.findNavController(it, R.id.nav_host_fragment) }
                    mainNavController?.navigate(R.id.action_baseSplashFragment_to_baseHomeFragment, null, null)
                }
            }
        }

        return rootView

    }

    // Exposed to the page script as "Android"
    inner class SuccessBridge {

        @JavascriptInterface
        fun onButtonClick() {

            // Called on a WebView background thread, so postValue is used instead of setting the
            // value directly.
            finished.postValue(true)
        }
    }

}
