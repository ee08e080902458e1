/*
 * Shows a student dashboard whose choices come from an HTML page loaded into a WebView rather than
 * from native views. The page reports a numeric option through a JavaScript bridge into a
 * LiveData, and an observer tied to the view lifecycle turns option 1 into navigation to the
 * support screen and option 2 into navigation to teacher finding or education selection. Which
 * navigation action is used depends on whether the activity-scoped MainViewModel can load a
 * current classroom and, for option 2, on how many posts the student has created. Students whose
 * classroom list is empty also get a popup menu and a back button that finishes the activity.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.navigation.Navigation
import com.midavel.learningapp.R

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.navargs.ActionBaseHomeToBaseMisc
import app.navargs.ActionBaseSplashFragmentToBaseMiscFragment
import com.midavel.learningapp.databinding.NewLearningDashboardBinding
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class NewLearningDashboard : Fragment() {

    private var binding: NewLearningDashboardBinding? = null

    /**
     * Holds the last option sent by the page; null means no pending choice, and the observer
     * resets it to null after handling.
     */
    private val selectedOption = MutableLiveData<Int?>()

    companion object {
        const val defaultSelection = 0
    }

    /**
     * Activity-scoped, so the student profile and classroom state are shared with other fragments
     * of the same activity, while the other model is scoped to this fragment only.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val educateSelectionViewModel by viewModels<EducateSelectionViewModel>()

    fun navigateToDoubtAsking(directions: NavDirections) {
        val navController = Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        val navOption = NavOptions.Builder()
            .setLaunchSingleTop(false)
            .setRestoreState(true)
            .build()
        navController?.navigate(directions, navOption)
    }


    fun navigateToFindTeacher(directions: NavDirections) {
        val navController = Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        val navOption = NavOptions.Builder()
            .setLaunchSingleTop(false)
            .setRestoreState(true)
            .build()
        navController?.navigate(directions, navOption)
    }

    /**
     * Builds the splash-to-misc action with the given destination type and navigates without the
     * NavOptions used by the other two helpers.
     */
    fun navigateToMisc(destinations: BaseMiscDestinations) {
        val direction = ActionBaseSplashFragmentToBaseMiscFragment()
        direction.destinationType = destinations
        val navController = Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        navController?.navigate(direction)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewLearningDashboardBinding.inflate(inflater, container, false)
        // Bound to viewLifecycleOwner, so the callback is removed with the view; while active,
        // back finishes the activity instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(
                true
            ) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })

        // The `== true` comparison means a null student or null classroom list skips this branch;
        // only a non-null empty list shows the menu and back button.
        if (mainViewModel.student?.classroomIds?.isEmpty() == true) {
            binding!!.menu.visibility = View.VISIBLE
            binding!!.backButton.visibility = View.VISIBLE
            binding!!.backButton.setOnClickListener {
                activity?.finish()
            }
            val popup = PopupMenu(context, binding!!.menu)
            popup.inflate(com.midavel.learningapp.R.menu.educate_selection_menu)
            popup.menu.findItem(com.midavel.learningapp.R.id.joinClassroom)
                ?.setVisible(false)
            binding!!.menu.setOnClickListener {
                popup.show()
            }
            // The menu's branch sets the item listener (help, logout) before showing it.
            binding!!.menu.setOnClickListener(app.adapters.DispatchingClickListener(4, popup, this))
        }
        // The whole raw template is read into one string and the reader is closed by use; with no
        // context the result is null and the WebView is left unloaded.
        val htmlTemplate = context?.resources?.openRawResource(
            com.midavel.learningapp.R.raw.student_option
        )
                ?.bufferedReader()?.use { it.readText() }
        if (htmlTemplate != null) {
            binding!!.webView.settings.javaScriptEnabled = true
            // Exposes JsBridge to the page as the global object Android, so the page calls
            // Android.sendSelectedOption(n).
            binding!!.webView.addJavascriptInterface(
                JsBridge(), "Android"
            )
            binding!!.webView.loadDataWithBaseURL(
                null,
                htmlTemplate,
                "text/html",
                "utf-8",
                null
            )
            binding!!.webView.webViewClient =
                object : WebViewClient() {
                    // The language call waits until the page has finished loading, because the
                    // function it calls is defined by the loaded template.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        val lang = mainViewModel.student?.selectedLanguage ?: "en"
                        // Example: language "fr" with empty classroom ids gives
                        // setLanguage('fr',true); with no student it gives setLanguage('en',null),
                        // since a null Boolean concatenates as null.
                        val noDataToSee = mainViewModel.student?.classroomIds?.isEmpty()
                        val jsFunctionCall =
                            "javascript:setLanguage('$lang'," + noDataToSee + ")"
                        binding?.webView?.evaluateJavascript(jsFunctionCall, null)
                    }
                }
        }

        selectedOption.observe(viewLifecycleOwner) { it ->
            when (it) {
                1 -> {
                    // Posting null first means that a new observer on a recreated view does not
                    // receive the same option again and navigate twice.
                    selectedOption.postValue(null)
                    mainViewModel.isTrialActive = true
                    // A null current classroom selects the splash-based action and a loaded one
                    // selects the home-based action, both with the support web destination.
                    if (mainViewModel.loadCurrentClassroom() == null) {
                        navigateToDoubtAsking(ActionBaseSplashFragmentToBaseMiscFragment().apply {
                            destinationType =
                                BaseMiscDestinations.SUPPORT_WEB_FRAGMENT
                        })
                    } else {
                        navigateToDoubtAsking(ActionBaseHomeToBaseMisc().apply {
                            destinationType =
                                BaseMiscDestinations.SUPPORT_WEB_FRAGMENT
                        })
                    }
                }

                2 -> {
                    selectedOption.postValue(null)
                    val profile = mainViewModel.student
                    if (profile != null) {
                        // Only an explicit false is flipped; the local profile is updated and the
                        // same flag is persisted through the fragment view model.
                        if (profile.showFindTeacher == false) {
                            profile.showFindTeacher = true
                            educateSelectionViewModel.updateStudentProfile(
                                mainViewModel.getCurrentUserId(),
                                hashMapOf<String, Any>(Pair("showFindTeacher", true))
                            )
                        }
                        // Four outcomes: classroom and zero posts go home-to-education-selection;
                        // classroom and some posts go home-to-find-teacher; no classroom and zero
                        // posts go splash-to-education-selection; no classroom and some posts go
                        // splash-to-find-teacher.
                        if (profile.noOfPostCreated == 0 || mainViewModel.loadCurrentClassroom() != null) {
                            if (mainViewModel.loadCurrentClassroom() != null) {
                                if (mainViewModel.student?.noOfPostCreated == 0) {
                                    val bundle = Bundle()
                                    val navController = Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
                                    navController?.navigate(
                                        com.midavel.learningapp.R.id.action_baseHomeFragment_to_educateSelectionFragment,
                                        bundle
                                    )
                                } else {
                                    navigateToFindTeacher(ActionBaseHomeToBaseMisc().apply {
                                        destinationType = BaseMiscDestinations.FIND_TEACHER_FRAGMENT
                                    })

                                }

                            } else {
                                val bundle = Bundle()
                                val navController = Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
                                navController?.navigate(
                                    com.midavel.learningapp.R.id.action_baseSplashFragment_to_educateSelectionFragment,
                                    bundle
                                )
                            }
                        } else {
                            navigateToFindTeacher(ActionBaseSplashFragmentToBaseMiscFragment().apply {
                                destinationType = BaseMiscDestinations.FIND_TEACHER_FRAGMENT
                            })
                        }
                    }
                }
            }
        }
        return binding!!.root
    }

    // Receives the option picked in the HTML page
    inner class JsBridge {
        @JavascriptInterface
        fun sendSelectedOption(option: Int) {
            // JavascriptInterface methods run on a WebView background thread, so postValue is used
            // to hand the option to the main-thread observer.
            selectedOption.postValue(option)
        }
    }
}
