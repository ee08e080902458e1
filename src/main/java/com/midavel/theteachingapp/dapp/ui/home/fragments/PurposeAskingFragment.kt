/*
 * A dialog that shows a bundled HTML page in a WebView, takes the user's chosen purpose index from
 * the page's JavaScript and saves it to the teacher profile. The JS bridge posts the index into
 * the view model's purposeSelected LiveData from a background thread. An observer tied to the view
 * lifecycle clears that value and calls submitSelection, which maps the index to a name, updates
 * the profile, copies it onto the loaded teacher, notifies the listener and dismisses. Clicking
 * the binding's contentLayout image also calls submitSelection, but without the thank-you toast.
 * If a required child view is missing, the dialog throws with that view's resource name.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.midavel.theteachingapp.utils.logAppAction
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.binding.WebLayoutBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class PurposeAskingFragment : DialogFragment() {
    private val educateViewModel: EducateSelectionViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    var binding: WebLayoutBinding? = null
    /**
     * Index into the purposes list in submitSelection; it stays null until the page confirms a
     * choice.
     */
    var selectedPurpose: Int? = null

    interface OnPurposeSelectedListener {
        fun onPurposeSelected(selection: Int)
    }

    /**
     * Set by the caller; it is told the index only after the profile update has been requested.
     */
    var listener: OnPurposeSelectedListener? = null

    /**
     * Registered on the WebView under the name "Android", so the page calls
     * window.Android.androidConfirm with the index as text.
     */
    class SelectionJsBridge(val viewModel: EducateSelectionViewModel) {
        @JavascriptInterface
        fun androidConfirm(selectedOption: String) {
            try {
                // Update the LiveData with the selected option
                val result = selectedOption.toInt()
                // JavascriptInterface methods run on a WebView background thread, so postValue is
                // used. Text that is not an integer throws, is caught here and is dropped.
                // The purpose id travels through the Boolean-typed LiveData as an Int.
                @Suppress("UNCHECKED_CAST")
                (viewModel.purposeSelected as MutableLiveData<Any?>).postValue(result)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pupose_dialog_layout, container, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.cross_icon
        val crossIcon = ViewBindings.findChildViewById<View>(view, R.id.cross_icon) as ImageView?
        if (crossIcon != null) {
            // Switched before the WebView lookup so that a missing WebView, not the icon, is named
            // in the exception.
            missingId = R.id.webview
            val webView = ViewBindings.findChildViewById<View>(view, R.id.webview) as WebView?
            if (webView != null) {
                binding = WebLayoutBinding(view as RelativeLayout, crossIcon, webView, 4)

                val currentActivity = activity
                val action = AppActions.PRICING_FEEDBACK_DIALOG
                if (currentActivity != null) {
                    // Counts each opening of this dialog and logs it to analytics; the cast
                    // requires the host to be MainActivity.
                    SharedPreferenceHelper.incrementAppAction(currentActivity, action)
                    (currentActivity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                }

                binding?.let {
                    (it.webView as WebView).settings.javaScriptEnabled = true
                    // The bridge is only added while the fragment is attached to an activity, so
                    // the page can call back only then.
                    activity?.let { act ->
                        (binding!!.webView as WebView).addJavascriptInterface(SelectionJsBridge(educateViewModel), "Android")
                    }
                    @Suppress("UNCHECKED_CAST")
                    (educateViewModel.purposeSelected as MutableLiveData<Any?>).observe(viewLifecycleOwner) { selection ->
                        if (selection != null) {
                            // Clearing first stops the same choice from being submitted again,
                            // since LiveData redelivers its last value to a new observer, for
                            // example after the view is recreated.
                            educateViewModel.purposeSelected.value = null

                            selectedPurpose = selection as Int

                            submitSelection(shouldShowToast = true)
                        }
                    }

                    // The whole raw HTML file is read into one string, and the reader is closed by
                    // use; with a null base URL, the page has no origin for relative links.
                    val inputStream = resources.openRawResource(R.raw.purpose)
                    val stringBuilder = inputStream.bufferedReader().use { it.readText() }

                    (it.webView as WebView).loadDataWithBaseURL(null, stringBuilder, "text/html", "UTF-8", null)

                    (it.contentLayout as ImageView).setOnClickListener {
                        submitSelection(false)
                    }

                }

                return binding!!.asRelativeLayout()
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun submitSelection(shouldShowToast: Boolean) {
        // Nothing is chosen yet, so the prompt shows and the dialog stays open; this is the
        // close-click path before any choice.
        if (selectedPurpose == null) {
            Toast.makeText(
                activity,
                "Please select your Goal.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val purposes = listOf("Find New Students", "For Selling Courses", "To Teach Online")
            // The page must send 0, 1 or 2; for example, 1 gives "For Selling Courses", and both
            // the name and the id are stored.
            val purposeName = purposes[selectedPurpose!!]
            val currentUserID = mainViewModel.getCurrentUserId()

            educateViewModel.updateTeacherProfile(
                currentUserID,
                hashMapOf<String, Any>(
                    "purposeName" to purposeName,
                    "purposeID" to selectedPurpose!!,
                )
            )

            // The loaded teacher follows, as UserSelectionFragment does (TeacherSelectionFragment reads it).
            mainViewModel.teacher?.purposeID = selectedPurpose
            listener?.onPurposeSelected(selectedPurpose!!)

            if(shouldShowToast) Toast.makeText(
                activity,
                getString(R.string.thank_you),
                Toast.LENGTH_SHORT
            ).show()

            // Reached only after a successful save; the no-selection branch never dismisses.
            dismiss()

        }
    }

   companion object {
       const val DEFAULT_SELECTION = 0
   }
}
