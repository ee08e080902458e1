/*
 * Shows a raw HTML page in a WebView for picking a subject and turns the page's pick into
 * navigation. The page script calls the bridge with the chosen value, which is posted into a
 * LiveData. The observer stores it on the shared view model as testLabel, resets the LiveData to
 * null and navigates to the class-asking screen. Once the page has loaded, it is told its screen
 * and the teacher's language. Back presses finish the whole activity.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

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
import androidx.navigation.fragment.findNavController
import app.binding.StudentProfileBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel


class SubjectClassSelectionFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Holds the subject sent by the page until the observer consumes it; null means nothing is
     * pending.
     */
    private val selection: MutableLiveData<String> = MutableLiveData()

    private var _binding: StudentProfileBinding? = null
    /**
     * Valid only after onCreateView sets _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootLayout = inflater.inflate(R.layout.fragment_subject_class_selection, container, false)
        _binding = StudentProfileBinding.bind(rootLayout)
        val rootView = binding.root

        // Bound to the view lifecycle, so the callback goes away with the view; while active it
        // closes the activity instead of going back a screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })

        // Null when there is no context, in which case no page is loaded.
        val assetHtmlString = context?.resources?.openRawResource(R.raw.class_subject_selection)
            ?.use { it.bufferedReader().readText() }

        if (assetHtmlString != null) {
            (binding.studentImageView as WebView).settings.javaScriptEnabled = true
            (binding.studentImageView as WebView).addJavascriptInterface(SubjectBridge(), "Android")
            (binding.studentImageView as WebView).loadDataWithBaseURL(
                null, assetHtmlString, "text/html", "utf-8", null

            )
            (binding.studentImageView as WebView).webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Falls back to "en" when there is no teacher or no selected language; a
                    // selected "fr" sends setScreenAndLanguage('subject','fr').
                    val language = viewModel.teacher?.selectedLanguage ?: "en"
                    (binding.studentImageView as WebView).evaluateJavascript(
                        "javascript:setScreenAndLanguage('subject','" + language + "')",
                        null
                    )
                }
            }
        }


        selection.observe(viewLifecycleOwner) {
            it?.let { subject ->
                viewModel.testLabel = subject
                // Clearing the value stops the same subject from navigating again if the observer
                // gets the last value re-delivered, for example after the view is recreated.
                selection.postValue(null)
                try {
                    val bundle = Bundle()
                    findNavController().navigate(
                        R.id.action_subjectClassSelectionFragment_to_classAskingFragment,
                        bundle,
                        null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return rootView

    }

    // Exposed to the page script as "Android"
    inner class SubjectBridge {

        @JavascriptInterface
        fun onContinueClicked(data: String) {
            // Bridge methods run on a WebView background thread, so postValue hands the value to
            // the main thread for the observer.
            selection.postValue(data)
        }
    }

}
