/*
 * Shows a language picker page from a bundled HTML resource inside a WebView and reacts when the
 * page reports a choice. The page calls the Android bridge, which posts the language code into a
 * LiveData. An observer on the main thread then writes the code to the student or teacher profile,
 * switches the app language and restarts MainActivity when the code is hi, and finally moves to
 * the learning dashboard. The user role is read once when the view is created and captured by that
 * observer. Pressing back closes the activity instead of leaving this screen.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.helpers.LanguageUtils
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class ChooseLanguageFragment : Fragment() {
    private var binding: ContainerBinding? = null
    /**
     * Hands the choice from the JavaScript bridge to the UI thread; a null value marks a choice
     * already handled, so the observer ignores it.
     */
    private val selectedLanguage = MutableLiveData<String>()
    val mainViewModel: MainViewModel by activityViewModels()
    private val selectionViewModel: EducateSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_choose_language, container, false)

        // Bind the views, failing like a generated view binding when one is missing
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.progress_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_layout))
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.web_view))
        // The root is cast to RelativeLayout, and the footer slot holds the WebView, which is why
        // later code casts footer back to WebView.
        binding = ContainerBinding(view as RelativeLayout, progressBar, webView, 1)

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed; while it is active, back finishes the whole activity.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        )
        // Read once here; the observer below uses this captured value, so a role change after view
        // creation is not seen.
        val appUser = mainViewModel.loadAppUser()

        // Load HTML from raw resource
        val htmlString = context?.resources?.openRawResource(R.raw.choose_language)?.bufferedReader()?.use { it.readText() }
        // htmlString is null when the fragment has no context, and then the WebView is left empty
        // with no bridge attached.
        if (htmlString != null) {
            (binding!!.footer as WebView).settings.javaScriptEnabled = true

            // Add JavaScript interface to communicate between JS and Kotlin
            (binding!!.footer as WebView).addJavascriptInterface(LanguageBridge(), "Android")

            // Load the HTML string into the WebView
            (binding!!.footer as WebView).loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null)
        }

        // Observe the selected language
        selectedLanguage.observe(viewLifecycleOwner) { language ->
            if (language != null) {
                // postValue only queues the reset, so selectedLanguage.value still holds the
                // chosen code for the rest of this callback; when the queued null arrives, the
                // observer runs again and skips it through the null check.
                selectedLanguage.postValue(null)


                // Students and teachers each get the code saved under selectedLanguage; any other
                // role saves nothing here.
                if(appUser == AppUser.IS_STUDENT){
                    val studentID = mainViewModel.getCurrentUserId()
                    @Suppress("UNCHECKED_CAST")
                    val updateInfo = hashMapOf<String, Any?>("selectedLanguage" to  selectedLanguage.value) as HashMap<String, Any>
                    selectionViewModel.updateStudentProfile(studentID,updateInfo)
                }else if(appUser == AppUser.IS_TEACHER){
                    val teacherID = mainViewModel.getCurrentUserId()
                    @Suppress("UNCHECKED_CAST")
                    val updateInfo = hashMapOf<String, Any?>("selectedLanguage" to  selectedLanguage.value) as HashMap<String, Any>
                    selectionViewModel.updateTeacherProfile(teacherID,updateInfo)
                }



                // Only the code hi triggers a locale change and restart; every other code goes
                // straight to the profile update and navigation below.
                if (selectedLanguage.value == "hi"){
                    val language = selectedLanguage.value
                    var savedLanguage = SharedPreferenceHelper.getPreferences(requireContext())
                        .getString("Previous_Language_Saved", null)
                    try {
                        // The preference acts as a toggle: with nothing stored, the current app
                        // language is saved before switching; with a value stored, it is cleared.
                        // Both branches then set the app language to hi.
                        if (savedLanguage == null) {
                            // No previous language saved, store current language and set new one
                            savedLanguage = LanguageUtils.getSavedLanguage(requireContext())
                            SharedPreferenceHelper.getPreferences(requireContext()).edit().apply {
                                putString("Previous_Language_Saved", savedLanguage)
                                apply()
                            }
                            LanguageUtils.setAppLanguage(requireContext(), language!!)
                        } else {
                            // Previous language exists, clear it and set the new one
                            SharedPreferenceHelper.getPreferences(requireContext()).edit().apply {
                                putString("Previous_Language_Saved", null)
                                apply()
                            }
                            LanguageUtils.setAppLanguage(requireContext(), language!!)
                        }

                        // Restart activity
                        val currentActivity = context as Activity
                        // finishAffinity closes this activity and those below it in the task, so
                        // the newly started MainActivity rebuilds the screens under the new
                        // language.
                        try {
                            val intent = Intent(currentActivity, MainActivity::class.java)
                            currentActivity.startActivity(intent)
                            currentActivity.finishAffinity()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // If the restart above already finished the activity, isFinishing is true and
                    // this second start is skipped.
                    val currentActivity = requireActivity()
                    if (!currentActivity.isFinishing) try {
                        val intent = Intent(currentActivity, MainActivity::class.java)
                        currentActivity.startActivity(intent)
                        currentActivity.finishAffinity()
                    }
                    catch (ex: Exception){
                        ex.printStackTrace()
                    }
                }


                // Navigate to next screen
                val studentID = mainViewModel.getCurrentUserId()
                // The update is sent only for students and sets haveClassRoomId to false, although
                // the ID is fetched for every role.
                val updateInfo = hashMapOf<String, Any>("haveClassRoomId" to false)
                if (appUser == AppUser.IS_STUDENT) selectionViewModel.updateStudentProfile(studentID,updateInfo)
                try {
                    // Runs even after a hi restart; any navigation exception is printed and
                    // ignored.
                    findNavController().navigate(
                        R.id.action_chooseLanguageFragment_to_newLearningDashboard,
                        Bundle(),
                        null,
                    )
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        }

        return binding!!.root
    }



    /**
     * Inner so it can reach selectedLanguage. WebView calls JavascriptInterface methods on a
     * background thread, not on the main thread.
     */
    inner class LanguageBridge {
        @JavascriptInterface
        fun onLanguageSelected(language: String) {
            // postValue hands the code to the main thread, where the observer in onCreateView
            // runs; setValue would throw if called from this thread.
            selectedLanguage.postValue(language)
        }
    }
}
