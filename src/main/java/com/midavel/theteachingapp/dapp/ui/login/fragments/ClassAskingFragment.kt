/*
 * Shows a bundled HTML page in a WebView where a teacher names a class and presses continue. The
 * page then saves a classroom built from that name, the subject held in the shared view model and
 * the logged-in teacher's profile. The JavaScript bridge passes the typed name into jsResult. Its
 * observer builds a ClassroomData, sends it through SplashLevelViewModel.saveClassroom and waits
 * for submitResponse. continueClicked is shared by the bridge and both observers and gates how
 * many submissions can be in flight.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.navigation.fragment.NavHostFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.binding.WebErrorScreenBinding
import app.helpers.BasicDetails
import app.model3.ClassroomData
import app.model3.TeacherProfile
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import kotlin.math.floor

class ClassAskingFragment : Fragment() {
    private var _binding: WebErrorScreenBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private var requestId: String? = null

    private val jsResult = MutableLiveData<String>()
    /**
     * Starts false so the first click from the page is accepted; true blocks further clicks and
     * null blocks them for good.
     */
    private val continueClicked = MutableLiveData<Boolean>(false)

    private val mainViewModel: MainViewModel by activityViewModels()
    private val splashLevelViewModel: SplashLevelViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_class_asking, container, false)
        _binding = WebErrorScreenBinding.bind(view)

        // The raw resource is read whole as text and loaded as the page's HTML; if the context is
        // gone, no page is loaded.
        val jsCode = context?.resources
            ?.openRawResource(R.raw.class_subject_selection)
            ?.bufferedReader()
            ?.use { it.readText() }

        jsCode?.let{
            (binding.actionView as WebView).settings.javaScriptEnabled = true
            (binding.actionView as WebView).addJavascriptInterface(JsBridge(), "Android")
            (binding.actionView as WebView).loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            (binding.actionView as WebView).webViewClient = object : WebViewClient() {
                // The page's setScreenAndLanguage function can only be called once loading
                // finishes, so the call waits for this callback.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Falls back to "en" when no teacher or no selected language is set.
                    val translationLanguage = mainViewModel.teacher?.selectedLanguage ?: "en"
                    val js = "javascript:setScreenAndLanguage('class','$translationLanguage')"
                    (binding.actionView as WebView).evaluateJavascript(js, null)
                }
            }
        }

        // Fires with the name typed on the page; nothing is saved unless mainViewModel.testLabel
        // holds a subject.
        jsResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                val subject = mainViewModel.testLabel
                subject?.let {
                    val classroom = ClassroomData()
                    activity?.let { it1 ->
                        (binding.graphicView as View).visibility = View.VISIBLE
                        val teacher: TeacherProfile =
                            SharedPreferenceHelper.getLoggedInUser(it1).first as TeacherProfile
                        classroom.creatorId = teacher.id
                        classroom.creatorName = teacher.name
                        teacher.id?.let { it1 -> classroom.teacherIds = classroom.teacherIds + it1 }
                        classroom.instituteId = teacher.id
                        classroom.name = result
                        classroom.subjectName = subject
                        // Gives a ten-digit id from 1000000000 to 9999999999; for example a random
                        // value of 0.5 gives 4500000000 + 1000000000 = 5500000000.
                        requestId = (floor(Math.random() * 9000000000L).toLong() + 1000000000L)
                            .toString()
                        val deviceInfo: BasicDetails = MiscHelperKotlin.buildDeviceInfo(it1)
                        classroom.countryCode = deviceInfo.countryCode
                        classroom.deviceID = deviceInfo.deviceID
                        classroom.appVersion = deviceInfo.appVersion
                        classroom.appLanguage = deviceInfo.appLanguage
                        // LiveData ignores adding the same observer again for the same owner, so
                        // repeated submissions do not stack callbacks.
                        splashLevelViewModel.submitResponse.observe(viewLifecycleOwner,
                            submitObserver
                        )
                        requestId?.let {
                            splashLevelViewModel.saveClassroom(classroom,
                                teacher, it)
                        }
                    }
                }
            }
        }

        return binding.container
    }

    /**
     * Hides the progress view on every reply, including null, which is otherwise ignored.
     */
    private val submitObserver = Observer { result: Boolean? ->
        (binding.graphicView as View).visibility = View.GONE
        result?.let {
            if (it) {
                activity?.let {
                    SharedPreferenceHelper.incrementAppAction(it,
                        AppActions.CREATE_CLASSROOM_SUBMIT)
                    val bundle = Bundle()
                    (it as MainActivity).firebaseAnalytics
                        .logEvent(AppActions.CREATE_CLASSROOM_SUBMIT.toString(),
                           bundle
                        )
                    val teacher: TeacherProfile? = splashLevelViewModel.currentTeacher
                    teacher?.let { it1 ->
                        SharedPreferenceHelper
                            .saveUser(it, it1, AppUser.IS_TEACHER)
                    }
                    // Premium users are sent straight back; others go to the success screen, and a
                    // navigation failure is only printed, leaving this screen shown.
                    if (mainViewModel.isPremium) {
                        activity?.onBackPressed()
                    } else {
                        try {
                            val bundle1 = Bundle()
                            NavHostFragment.findNavController(this).navigate(
                                R.id.action_classAskingFragment_to_successFragment2, bundle1,
                                null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Clears the stored reply so a later observer does not see this success again.
                    splashLevelViewModel.submitResponse.value = null
                }
            } else {
                // Re-opens the bridge so the teacher can press continue again after a failed save.
                continueClicked.value = false
                Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Null never equals false, so clicks arriving from the page after the view is gone are
        // dropped.
        continueClicked.value = null
    }

    inner class JsBridge {
        // Accepts only the first click until the flag is cleared
        @JavascriptInterface
        fun onContinueClicked(data: String) {
            // Bridge calls come from a non-main thread, so values are set with postValue rather
            // than value.
            if (continueClicked.value == false) {
                continueClicked.postValue(true)
                jsResult.postValue(data)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
