/*
 * Lets a signed-in teacher or student pick a purpose on a yes/no page shown in a WebView, then
 * saves the choice and moves on. The page is read from a raw HTML resource and is told the user's
 * role and language once it finishes loading. It calls back through a JavaScript bridge that posts
 * the chosen option and a continue signal into two LiveData fields. The continue observer combines
 * the latest option with the stored role to pick one of four branches. Teachers get a purpose
 * saved, then either go to class selection or get a demo classroom before home; students get a
 * classroom flag saved and go home or to a learning dashboard.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import com.midavel.theteachingapp.utils.logAppAction

import androidx.navigation.ActionOnlyNavDirections

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.annotation.SuppressLint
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import app.binding.ViewerBinding
import app.helpers.DismissBackListener
import app.model3.ClassroomData
import app.model3.TeacherProfile

class UserSelectionFragment : Fragment() {

    /**
     * Set in onCreateView from the inflated layout; every later access goes through safe calls.
     */
    private var binding: ViewerBinding? = null
    private val mainViewModel : MainViewModel by activityViewModels()
    /**
     * Set by the first continue tap so that later taps post nothing; cleared in onDestroyView so a
     * rebuilt view accepts one tap again.
     */
    var continueClicked = false

    /**
     * Written from the bridge and read only when continue is handled, so the last option posted
     * before then decides the branch.
     */
    private val optionSelection = MutableLiveData<String?>()
    private val continueEvent = MutableLiveData<Boolean?>()
    private val educateViewModel: EducateSelectionViewModel by viewModels()
    private val splashLevelViewModel : SplashLevelViewModel by viewModels()
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_user_selection, container, false)
        binding = ViewerBinding.bind(view)
        val rootView = binding?.root

        // A back press closes the whole activity instead of popping the back stack; the callback
        // is tied to the view lifecycle, so it goes away with this view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        )

        val role = mainViewModel.loadAppUser()
        val inputStream = context?.resources?.openRawResource(R.raw.choose_purpose)
        // use closes the stream; if the context or the resource is missing, the content stays null
        // and the WebView is left unconfigured.
        val htmlContent = inputStream?.bufferedReader().use { it?.readText() }

        if (htmlContent != null) {
            binding?.webView?.settings?.javaScriptEnabled = true
            // The page reaches JavaScriptBridge under the name Android, which needs JavaScript
            // turned on first.
            binding?.webView?.addJavascriptInterface(JavaScriptBridge(), "Android")
            binding?.webView?.loadDataWithBaseURL(
                null,
                htmlContent,
                "text/html",
                "utf-8",
                null
            )
            // The client is set after the load call, but the page finishes loading later, so this
            // onPageFinished still fires for it.
            binding?.webView?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    val userType = role?.name
                    val language = when (role) {
                        AppUser.IS_STUDENT -> mainViewModel.student?.selectedLanguage ?: "en"
                        AppUser.IS_TEACHER -> mainViewModel.teacher?.selectedLanguage ?: "en"
                        else -> "en"
                    }
                    // For a teacher with no stored language this builds
                    // setRoleAndLanguage('IS_TEACHER','en'); a null role becomes the text null.
                    val js = "javascript:setRoleAndLanguage('$userType','$language')"
                    binding?.webView?.evaluateJavascript(js, null)
                }
            }

        }
        // Runs on the main thread because the bridge uses postValue; a new observer receives the
        // last stored value, which is why true is swapped back to false at once.
        continueEvent.observe(viewLifecycleOwner) {
            if (it == true) {
                continueEvent.postValue(false)
                // If no option was ever posted, this is null and none of the branches match.
                val selectedOption = optionSelection.value
                if (selectedOption == "yes" && role == AppUser.IS_TEACHER) {
                    sendPurpose(purposeId = 2, purposeName = "To Teach Online")
                    @Suppress("UNCHECKED_CAST")
                    val purposesURL = mainViewModel.purposeSelected as MutableLiveData<Any?>
                    purposesURL?.postValue(2)
                    try {
                        findNavController().navigate(
                            ActionOnlyNavDirections(R.id.action_userSelectionFragment_to_subjectClassSelectionFragment2)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }




                } else if (selectedOption == "no" && role == AppUser.IS_TEACHER) {
                    sendPurpose(purposeId = 0, purposeName = "Find New Students")
                    @Suppress("UNCHECKED_CAST")
                    val purposesURL = mainViewModel.purposeSelected as MutableLiveData<Any?>
                    purposesURL.postValue(0)
                    activity?.let {
                        // Marks the home walkthrough as shown before the demo class leads to home.
                        SharedPreferenceHelper.markWalkThroughShown(
                            it,
                            WalkThroughType.HOME_FEATURES
                        )
                        // Demo classroom owned by the logged-in teacher, whose id also fills
                        // teacherIds and instituteId.
                        val classData = ClassroomData()
                        activity?.let { it1 ->
                            (binding?.progressBar as View?)?.visibility=View.VISIBLE
                            val auth =
                                SharedPreferenceHelper.getLoggedInUser(it1).first as TeacherProfile
                            classData.creatorId = auth.id
                            classData.creatorName = auth.name
                            // Adds the id to a new collection rather than changing the old one;
                            // with a null id the list stays as it was.
                            auth.id?.let { id -> classData.teacherIds = classData.teacherIds + id }
                            classData.instituteId = auth.id
                            classData.name = "Demo Class"
                            classData.subjectName = "Demo"
                            // Random ten-digit id: the floor of random times 9,000,000,000 lands
                            // in 0..8,999,999,999, and adding 1,000,000,000 gives
                            // 1,000,000,000..9,999,999,999, so 0.5 gives 5,500,000,000.
                            val classroomId: Long =
                                Math.floor(Math.random() * 9000000000L).toLong() + 1000000000L
                            // Add device info
                            val tempDeviceInfo = MiscHelperKotlin.buildDeviceInfo(it1)
                            classData.countryCode = tempDeviceInfo.countryCode
                            classData.deviceID = tempDeviceInfo.deviceID
                            classData.appVersion = tempDeviceInfo.appVersion
                            classData.appLanguage = tempDeviceInfo.appLanguage

                            // The observer is attached before the save starts so that the result
                            // reaches classroomObserver, which hides the progress bar shown above.
                            splashLevelViewModel.submitResponse.observe(viewLifecycleOwner, classroomObserver)
                            splashLevelViewModel.saveClassroom(classData, auth,classroomId.toString())
                        }
                        // Counted and logged right after the save is started, without waiting for
                        // its result.
                        SharedPreferenceHelper.incrementAppAction(
                            it,
                            AppActions.TEACHER_SELECTED_FIND_STUDENT_PURPOSE
                        )
                        (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.TEACHER_SELECTED_FIND_STUDENT_PURPOSE.toString())
                    }


                } else if (selectedOption == "yes" && role == AppUser.IS_STUDENT) {
                    // The student branches only write the haveClassRoomId flag to the profile,
                    // then move on without waiting for the update.
                    sendHaveClassRoomId(true)
                    goToHome()

                } else if (selectedOption == "no" && role == AppUser.IS_STUDENT) {
                    sendHaveClassRoomId(false)
                     try {
                        findNavController().navigate(
                            ActionOnlyNavDirections(R.id.action_userSelectionFragment_to_newLearningDashboard)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return rootView
    }
   /**
    * A false or null result shows an error dialog instead of going home; both paths hide the
    * progress bar.
    */
   private val classroomObserver = Observer<Boolean> {
       if (it == true) {
           (binding?.progressBar as View?)?.visibility=View.GONE
           goToHome()
       } else {
           (binding?.progressBar as View?)?.visibility=View.GONE
           activity?.let { activity ->
               MaterialAlertDialogBuilder(activity)
                   .setMessage("Something went wrong, pls reopen app.")
                   .setOnDismissListener(
                       DismissBackListener(
                           activity,
                           false
                       )
                   )
                   .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                       dialog.dismiss()
                   }
                   .show()
           }
       }
   }
    /**
     * Navigates with the activity's main nav host controller, not this fragment's, using the
     * splash-to-home action with an empty bundle; any failure, such as the action not fitting the
     * current destination, is only printed.
     */
    private fun goToHome(){
        activity?.let { activity ->
            try {
                val mainFragmentBundle = Bundle()
                // The lazy delegate on a local defers the lookup until its first read on the next
                // line.
                val mainNavController: NavController? by lazy {
                    Navigation.findNavController(activity, R.id.nav_host_fragment)
                }
                mainNavController?.navigate(
                    R.id.action_baseSplashFragment_to_baseHomeFragment,
                    mainFragmentBundle
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Updates the current user's student profile with this single field.
     */
    private fun sendHaveClassRoomId(haveClassRoomId: Boolean) {
        val firebaseUserID = mainViewModel.getCurrentUserId()
        val updateData: HashMap<String, Any> = hashMapOf("haveClassRoomId" to haveClassRoomId)
        educateViewModel.updateStudentProfile(firebaseUserID, updateData)
    }

    /**
     * Writes both the purpose name and its id to the current user's teacher profile.
     */
    private fun sendPurpose(purposeId: Int, purposeName: String) {
        val firebaseUserID = mainViewModel.getCurrentUserId()
        val updateData: HashMap<String, Any> = hashMapOf("purposeName" to purposeName, "purposeID" to purposeId)
        educateViewModel.updateTeacherProfile(firebaseUserID, updateData)
        // The profile kept in memory gets it too: home reads the purpose from it in this session.
        mainViewModel.teacher?.purposeID = purposeId
    }

    /**
     * These methods are called on a WebView thread, not the main thread, hence postValue for every
     * write.
     */
    private inner class JavaScriptBridge {
        @JavascriptInterface
        @Suppress("unused")
        fun onContinueClicked() {
            if(!continueClicked){
                continueClicked = true
                continueEvent.postValue(true)
            }
        }

        @JavascriptInterface
        @Suppress("unused")
        fun onOptionSelected(option: String) {
            optionSelection.postValue(option) // Example: "yes" or "no"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        continueClicked = false
    }
}
