/*
 * Decides where the app goes after launch. The first time its view is created it opens the support
 * page through the activity's navigation host. On later creations it either signs in with a custom
 * token that the code screen left in the shared MainViewModel, or runs validateUserExists
 * directly. validateUserExists sends signed-out users to login; otherwise it observes
 * SplashLevelViewModel's existence and profile LiveData and asks it to fetch the user. Profile
 * observers save the profile and hand off to navigateNext, which routes by user type, language,
 * purpose and classrooms; two empty lookups reveal the retry button, which restarts that check.
 */
package com.midavel.theteachingapp.dapp.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import adapters.AppUtils
import app.binding.CardContainerBinding
import app.model3.TeacherProfile
import app.model3.UserProfile
import app.navargs.ActionBaseSplashFragmentToBaseMiscFragment
import androidx.viewbinding.ViewBindings

class SplashScreen : Fragment() {
    private var binding: CardContainerBinding? = null
    private val splashLevelViewModel: SplashLevelViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Counts profile lookups that came back null. It wraps to 0 each time it reaches 2 and is not
     * cleared when a profile does arrive.
     */
    private var readyCount = 0
    // Set once the support page has been opened; this instance outlives its view on the back stack.
    private var supportShown = false

    /**
     * A null value is ignored and only an explicit false routes to basic info; true does nothing
     * here, because the profile observers do the routing.
     */
    private val userExistsObserver = Observer<Boolean?> { exists ->
        exists?.let {
            if (!it) {
                findNavController().navigate(R.id.action_splashScreen_to_basicInfoFragment, null)
            }
        }
    }

    private val studentProfileObserver = Observer<UserProfile?> { j ->
        if (j == null) {
            showRetryIfReady()
        } else {
            // The profile is stored only while the fragment is attached to an activity, but
            // routing below proceeds either way.
            activity?.let {
                SharedPreferenceHelper.saveUser(
                    it,
                    j,
                    AppUser.IS_STUDENT
                )
            }
            DEFAULT_INT.let {
                // navigateNext reads the user from mainViewModel rather than from j.
                navigateNext()
            }
        }
    }

    private val teacherProfileObserver = Observer<TeacherProfile?> { k ->
        if (k == null) {
            showRetryIfReady()
        } else {
            activity?.let {
                SharedPreferenceHelper.saveUser(
                    it,
                    k,
                    AppUser.IS_TEACHER
                )
            }
            // A teacher with no classrooms goes straight to classroom creation, skipping
            // navigateNext's language and purpose checks.
            if (k.classroomIds.isEmpty()) {
                findNavController().navigate(R.id.action_splashScreen_to_createClassroom, null)
            } else {
                DEFAULT_INT.let {
                    navigateNext()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isEnabled) {
                        // Disabling first keeps the dispatcher from calling back into this
                        // callback when onBackPressed dispatches again; finishAffinity then closes
                        // the task's activities.
                        isEnabled = false
                        activity?.finishAffinity()
                        activity?.onBackPressed()
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.splash_screen, container, false)
        // Tracks which required view lookup failed, so the thrown message names the right ID.
        var missingId = R.id.retry_button
        val retryButton = ViewBindings.findChildViewById<View>(root, R.id.retry_button) as MaterialButton?
        if (retryButton != null) {
            missingId = R.id.splash_lottie
            val splashLottie = ViewBindings.findChildViewById<View>(root, R.id.splash_lottie) as LottieAnimationView?
            if (splashLottie != null) {
                binding = CardContainerBinding(root as RelativeLayout, retryButton, splashLottie, 2)
                val layout = binding!!.root

                // A failure loading the animation is only printed, so the splash still appears
                // without it.
                try {
                    (binding!!.secondary as LottieAnimationView).setAnimation(R.raw.app_icon_lottie)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return layout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Shows the retry button once two profile lookups have come back empty
    private fun showRetryIfReady() {
        // For example, a null student result followed by a null teacher result gives counts 1 and
        // 2, which shows the button and resets the count to 0 for the next retry.
        readyCount++

        if (readyCount >= 2) {
            readyCount = 0
            binding?.primary?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held while the fragment outlives its view; the
        // asynchronous callbacks use binding?. for that reason.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
        val cUser: FirebaseUser? = mAuth.currentUser

        val activity = activity

        // The cast assumes MainActivity hosts this fragment; any other host makes it throw.
        if (activity != null) {
            ScreenName.SPLASH_SCREEN.toString().apply {
                val bundle = AppUtils.createBundle(
                    FirebaseAnalytics.Param.SCREEN_NAME, this
                )
                (activity as MainActivity).firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW, bundle
                )
            }
        }

        // Retry reruns the whole check, which attaches the same observer instances again and
        // starts a new fetch.
        binding!!.primary.setOnClickListener {
            validateUserExists()
        }

        // Back from the code screen with a verified number: sign in with its token, then route.
        val otpResult = mainViewModel.verifyOtpResult
        if (otpResult != null) {
            // Cleared before signing in so a later recreation of the view does not reuse the
            // token. The customToken entry must be a String, or the cast throws.
            mainViewModel.verifyOtpResult = null
            // Success routes only while the view still exists, since validateUserExists needs
            // viewLifecycleOwner; failure just reveals the retry button.
            mAuth.signInWithCustomToken(otpResult["customToken"] as String)
                .addOnSuccessListener { if (this.view != null) validateUserExists() }
                .addOnFailureListener { binding?.primary?.visibility = View.VISIBLE }
            return
        }
        // Back from the support page: run the routing (the retry button's action) instead of reopening it.
        if (supportShown) {
            validateUserExists()
            return
        }
        // The first pass marks the support page as shown, sets the trial flag and leaves through
        // the activity's navigation host; routing happens when this view is created again.
        supportShown = true

        mainViewModel.isTrialActive = true

        val baseMiscDirection =
            ActionBaseSplashFragmentToBaseMiscFragment()
        baseMiscDirection.destinationType = BaseMiscDestinations.SUPPORT_WEB_FRAGMENT
        activity?.findNavController(R.id.nav_host_fragment)?.navigate(baseMiscDirection)

    }

    private fun navigateNext() {
        // Country and language come from whichever profile, teacher or student, matches
        // loadAppUser's result.
        val userType = mainViewModel.loadAppUser()
        val countryCode = if (userType == AppUser.IS_TEACHER) mainViewModel.teacher?.countryCode else

            mainViewModel.student?.countryCode
        val selectedLanguage =  if (userType == AppUser.IS_TEACHER) mainViewModel.teacher?.selectedLanguage else
            mainViewModel.student?.selectedLanguage
        if (selectedLanguage.isNullOrEmpty()) {
            // Only users with country code "in" and no language are sent to pick one. If that
            // navigation throws, routing falls through to the checks below.
            if (countryCode == "in") {
                val selectedLanguage =
                    if (userType == AppUser.IS_TEACHER) mainViewModel.teacher?.selectedLanguage else
                        mainViewModel.student?.selectedLanguage
                if (selectedLanguage.isNullOrEmpty()) {
                    try {
                        // If the navigation fails, for example because the action is not valid
                        // from the current destination, the error is printed and routing continues
                        // below.
                        findNavController().navigate(
                            R.id.action_splashScreen_to_chooseLanguageFragment, Bundle()
                        )
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // A teacher with no purpose goes to user selection, purpose 2 with no classrooms goes to
        // subject selection, and anything else goes home.
        if (userType == AppUser.IS_TEACHER) {
            if (mainViewModel.teacher?.purposeID == null) {
                try {
                    findNavController().navigate(
                        R.id.action_splashScreen_to_userSelectionFragment, Bundle()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (mainViewModel.teacher?.classroomIds?.isEmpty() == true && mainViewModel.teacher?.purposeID == 2) {
                    try {
                        findNavController().navigate(
                            R.id.action_splashScreen_to_subjectClassSelectionFragment,
                            Bundle()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Actions named for baseSplashFragment are navigated on the activity's
                    // nav_host_fragment, while splashScreen actions use this fragment's own
                    // controller.
                    activity?.findNavController(R.id.nav_host_fragment)?.navigate(
                        R.id.action_baseSplashFragment_to_baseHomeFragment,
                        Bundle()
                    )
                }
            }
        } else {
            // Students with at least one classroom id, or with haveClassRoomId true, go home. An
            // empty list with the flag null leads to user selection, and with false to the
            // learning dashboard. A null list with the flag not true matches no branch, so nothing
            // navigates.
            if (mainViewModel?.student?.classroomIds.isNullOrEmpty() == false || mainViewModel?.student?.haveClassRoomId == true) {
                activity?.findNavController(R.id.nav_host_fragment)
                    ?.navigate(R.id.action_baseSplashFragment_to_baseHomeFragment, Bundle())
            } else {
                if (mainViewModel?.student?.classroomIds?.isEmpty() == true && mainViewModel?.student?.haveClassRoomId == null) {
                    try {
                        findNavController().navigate(
                            R.id.action_splashScreen_to_userSelectionFragment, Bundle()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (mainViewModel?.student?.classroomIds?.isEmpty() == true && mainViewModel?.student?.haveClassRoomId == false) {
                        try {
                            findNavController().navigate(
                                R.id.action_splashScreen_to_newLearningDashboard, Bundle()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun validateUserExists() {
        // Nobody signed in: the login screen comes first.
        if (FirebaseAuth.getInstance().currentUser == null) {
            findNavController().navigate(R.id.action_splashScreen_to_loginScreenFragment)
            return
        }
        // LiveData ignores a repeat registration of the same observer with the same owner and
        // drops it when the view is destroyed. A newly attached observer also receives the latest
        // stored value, which can route immediately.
        splashLevelViewModel.isUserExists.observe(viewLifecycleOwner, userExistsObserver)

        splashLevelViewModel.studentObject.observe(viewLifecycleOwner, studentProfileObserver)

        splashLevelViewModel.teacherObject.observe(viewLifecycleOwner, teacherProfileObserver)

        // The fetch starts only after all three observers are attached, so its results reach them.
        FirebaseAuth.getInstance().currentUser?.uid?.let { splashLevelViewModel.fetchUserData(it) }
    }

    private companion object{
        /**
         * Receiver for the let blocks around navigateNext; its value is never read.
         */
        const val DEFAULT_INT = 0
    }
}
