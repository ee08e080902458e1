/*
 * Shows the home page: a looping banner pager, a grid of features, the schedule calendar, a
 * join-classroom or classroom-id banner, a teacher toolbar and premium or pricing prompts.
 * onCreateView inflates the layout, or reuses the kept rootView once features are loaded, logs
 * analytics, requests the user config and sets userType. onViewCreated then subscribes observers
 * to LiveData in MainViewModel and in BaseMiscViewModel, which is scoped to the grandparent
 * fragment, and those observers fill the views through binding. State is shared between callbacks
 * through binding (set only between onCreateView and onDestroyView), userType, pricingChecked and
 * bannerForPaidUsers, which bannersObserver fills and onBannerClick reads. Most navigation either
 * calls into the grandparent BaseHomeFragment or uses the NavController of nav_host_fragment.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import androidx.navigation.Navigation

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import adapters.ActionClickListener
import app.adapters2.BannerAdapter
import app.adapters2.CalendarAdapter
import app.adapters2.ClassroomFeaturesAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banners.BannerEntry
import banners.BannerItem
import app.binding.ClassDetailsBinding
import app.binding.JoinClassroomBinding
import app.binding.EmailLoginBinding
import app.binding.ScheduleBinding
import app.binding.ScreenBinding
import app.binding.StatCardBinding
import callbacks.HomeBannerCallback
import app.click.ClickActionListener
import app.click.ClickRouter
import app.assignment.files.DispatchingClickListener
import com.airbnb.lottie.LottieAnimationView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.PricingDialogFragment
import com.midavel.theteachingapp.dapp.ui.home.enums.BannerType
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.zhpan.bannerview.BannerViewPager
import app.listeners.ConfirmDialogListener
import app.listeners.DialogActionListener
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.listeners.ShareDialogListener
import app.assignment.listener.FragmentDismissListener
import app.helpers.AppUtils
import app.helpers.DismissBackListener
import app.helpers.TaskCompleteListener
import prompts.PromptHelper
import app.runnable.TaskRunner
import schedule2.Schedule
import ub.PricingDialogActions
import app.dispatch3.RunnableDispatcher
import app.navargs.ActionBaseHomeToBaseMisc
import app.navargs.ActionBaseHomeToBaseStudyMaterial
import androidx.core.widget.doOnTextChanged
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * onBannerClick serves HomeBannerCallback, and onGoPremium serves PricingDialogActions. Most
 * handlers cast the grandparent fragment to BaseHomeFragment, so this fragment must sit two levels
 * below a BaseHomeFragment.
 */
class HomeFragment : Fragment(), HomeBannerCallback, PricingDialogActions {
    companion object { const val DEFAULT_VALUE = 0 }

    /**
     * Outlives onDestroyView and is cleared only in onDestroy and after a classroom is added.
     * While it is set, onCreateView can hand back the same view tree instead of inflating again.
     */
    private var rootView: View? = null

    /**
     * [mainViewModel] holds the app data shared across the activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * [baseMiscViewModel] holds the home page module data such as schedules.
     * It is scoped to the grandparent fragment.
     */
    val baseMiscViewModel: BaseMiscViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    /**
     * [paymentViewModel] holds the payment data.
     */
    private val paymentViewModel: PaymentViewModel by viewModels()

    /**
     * Found by id in bannersObserver. Until then it stays null, so the lifecycle hooks that start
     * or stop its loop do nothing.
     */
    @Suppress("PrivatePropertyName")
    var bannerViewPager: BannerViewPager<BannerItem>? = null
    /**
     * A new adapter is created on each non-empty features emission that arrives while an activity
     * is attached.
     */
    private var bannerListener: BannerAdapter? = null
    /**
     * Maps a banner type to the forPaidUsers flag of its feature entry. onBannerClick tests the
     * value with == true, so a missing type or a null flag counts as free. The map is rebuilt only
     * for users who have classrooms.
     */
    private var bannerForPaidUsers: LinkedHashMap<BannerType, Boolean?> = linkedMapOf()

    /**
     * [binding] gives access to the layout views; it is set in onCreateView and cleared in onDestroyView.
     */
    var binding: ClassDetailsBinding? = null

    /**
     * [userType] will have the value of current user student or teacher.
     */
    var userType: AppUser? = null
    /**
     * Both properties are computed on every read, so they follow the current app user. They call
     * getString, which needs the fragment to be attached.
     */
    val liveClassButtonText: String get() = getLiveClassButtonText()
    val liveClassDescription: String get() = getLiveClassDescription()

    /**
     * [pricingChecked] will have the check whether we have shown pricing banner or not.
     */
    private var pricingChecked: Boolean = false

    /**
     * [homeAdapter] is the adapter of the features recyclerview.
     */
    private var homeAdapter: ClassroomFeaturesAdapter? = null

    @JvmName("baseMiscViewModelOf")
    fun getBaseMiscViewModel(): BaseMiscViewModel {
        return baseMiscViewModel
    }

    @JvmName("mainViewModelOf")
    fun getMainViewModel(): MainViewModel {
        return mainViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        /*
         * The kept view is reused when the home features are already loaded.
         */
        if (rootView != null && getMainViewModel().getHomeFeatures().value != null) {
            // onDestroyView nulled binding, so it is rebuilt over the kept view. Listeners
            // attached earlier are still on those views, so the setup below is skipped.
            binding = ClassDetailsBinding.bind(rootView!!)

            /**
             * the pricing dialog may have to be shown to the user
             * */
            if (activity != null) {
                // pricingChecked is reset in onDestroyView, so each new view gets one pricing
                // check here or on first creation.
                showPricingIfNeeded(requireActivity())
            }
            // Returning early skips analytics, the config request and the listener setup, because
            // none of these need repeating for a view that is already filled.
            return rootView
        }

        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself. The root is cast to RelativeLayout, so the root of the layout must be one.
        binding = ClassDetailsBinding.bind(inflater.inflate(R.layout.smart_home_page, container, false))
        // Kept so that later creations can reuse it (see the check at the top).
        rootView = binding!!.root as RelativeLayout

        (requireActivity() as MainActivity).firebaseAnalytics.setUserId(FirebaseAuth
                .getInstance()
                .currentUser?.uid)

        /**
         * For analytics we are storing the user type as a user property.
         * */
        if (activity != null) {
            (activity as MainActivity).firebaseAnalytics.setUserProperty("user_type",
                    getMainViewModel().loadAppUser().toString())
        }

        // add for the analytics
        var bundle1: Bundle? = null
        // A screen-view event is logged only on a fresh inflate, not when the kept view is reused.
        if (activity != null) {
            bundle1 = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, ScreenName.HOME_SCREEN.toString())
            }
            (activity as MainActivity).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1)
        }
        /**
         * the config is loaded if it is not there yet
         */
        if (getMainViewModel().getHomeFeatures().value == null) {
            // The config is requested only while no features are loaded. The argument is true for
            // students and false for everyone else.
            getMainViewModel().loadUserConfig(getMainViewModel().loadAppUser() == AppUser.IS_STUDENT)
        }

        // initialise User Type
        userType = getMainViewModel().loadAppUser()

        /**
         * join classroom section
         */
        ((binding!!.joinClassroom as JoinClassroomBinding).inputLayout as TextInputLayout).hint = getString(R.string.enter_classroom_code)
        ((binding!!.joinClassroom as JoinClassroomBinding).inputLayout as TextInputLayout).let { input -> input.editText?.doOnTextChanged { _, _, _, _ -> input.error = null } }
        ((binding!!.joinClassroom as JoinClassroomBinding).inputLayout as TextInputLayout).setEndIconOnClickListener(ClickActionListener(this, 8))
        ((binding!!.joinClassroom as JoinClassroomBinding).joinClassroom as MaterialCardView).setOnClickListener(app.ui.click.ClickDispatcher(this, 8))

        // The features grid uses 4 columns on tablets and 3 on other devices.
        if (AppUtils.isTablet(activity)) {
            binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 4);
        } else {
            binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 3);
        }

        /**
         * The upgrade layout is hidden for students.
         */
        if (getMainViewModel().loadAppUser() == AppUser.IS_STUDENT) {
            ((binding!!.video as StatCardBinding).container as LinearLayout).visibility = View.GONE
            ((binding!!.video as StatCardBinding).container as LinearLayout).setOnClickListener(ClickRouter(this, 11))
        } else {
            ((binding!!.video as StatCardBinding).secondaryText as TextView).visibility = View.VISIBLE
            ((binding!!.video as StatCardBinding).container as LinearLayout).setOnClickListener { onGoPremium() }

        }
        // Inflate the layout for this fragment
        return rootView
    }

    /**
     * Clearing rootView makes the next onCreateView inflate a fresh layout. The banner loop is
     * stopped because the fragment itself is ending.
     */
    override fun onDestroy() {
        super.onDestroy()
        rootView = null
        if (bannerViewPager != null) {
            bannerViewPager!!.stopLoop()
        }
    }

    /**
     * The views are gone, so binding must not be used after this point. currentClassroomChanged is
     * set to false because LiveData replays its latest value to the next view's observer, and
     * refreshObserver acts only on true.
     */
    override fun onDestroyView() {
        super.onDestroyView();
        binding = null
        pricingChecked = false
        getMainViewModel().currentClassroomChanged.value = false
    }

    /**
     * The banner stops auto-scrolling while the fragment is not visible. onResume restarts it.
     */
    override fun onPause() {
        if (bannerViewPager != null) {
            bannerViewPager!!.stopLoop()
        }
        super.onPause()
    }

    /**
     * startLoop runs only if bannersObserver has already found the pager.
     */
    override fun onResume() {
        super.onResume()
        if (bannerViewPager != null) {
            bannerViewPager!!.startLoop()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
     * and added again with each new view. Each new observer receives the latest value at once. The
     * schedule list is forwarded to classroomListObserver with a cast to List<Schedule>.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * the home features fill the banners and the features grid
         */
        getMainViewModel().getHomeFeatures().observe(viewLifecycleOwner, bannersObserver)


        // A failure to register is caught and printed, so the schedule observer below is still
        // attached.
        try {
            getMainViewModel().classroomListResponse.observe(viewLifecycleOwner, loginStateObserver)

            getMainViewModel().currentClassroomChanged.observe(viewLifecycleOwner, refreshObserver)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        /**
         * the schedules fill the calendar section
         */
        getBaseMiscViewModel().scheduleList.observe(viewLifecycleOwner) { classroomListObserver.onChanged(it as List<Schedule>?) }
    }

    /**
     * Runs at most once per view. Anyone who is not a student waits until the teacher record has a
     * purposeID; until then the flag stays false and a later call can try again.
     */
    fun showPricingIfNeeded(activity: FragmentActivity) {
        if (this.pricingChecked) return
        if (userType != AppUser.IS_STUDENT) {
            if (getMainViewModel().teacher?.purposeID == null) return
        }
        try {
            // The flag is set before the attempt, so an exception does not cause a retry within
            // the same view.
            this.pricingChecked = true
            // When no pricing dialog is shown, for example for a teacher with an active
            // subscription, the startup prompt is shown instead.
            val shown = showPricingDialog();
            if (!shown) {
                PromptHelper.showStartupPrompt(activity, userType);
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * [updateScreenshotPolicy] blocks screenshots for students when the current classroom does not allow them.
     */
    private fun updateScreenshotPolicy() {
        // Only students are affected. For any other user the window flags are left as they are.
        if (getMainViewModel().loadAppUser() == AppUser.IS_STUDENT) {
            val data = getMainViewModel().loadCurrentClassroom()
            // takeScreenshot must be exactly false to block screenshots. A null value counts as
            // allowed and clears the flag.
            if (data != null && data.takeScreenshot == false) {
                try {
                    // FLAG_SECURE keeps the window's content out of screenshots and non-secure
                    // displays.
                    requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * [openSchedule()] function to open schedule screen
     */
    fun openSchedule() {
        (requireParentFragment().parentFragment as BaseHomeFragment).showSchedule()
    }

    /**
     * Fires from the teacher's upgrade card, from the membership button, and as the
     * PricingDialogActions callback.
     */
    override fun onGoPremium() {
        (requireParentFragment().parentFragment as BaseHomeFragment).openPricing()
    }

    /**
     * A null value is ignored, true means the code was accepted and false means it was rejected.
     */
    val classAddedObserver = Observer<Boolean?> {
        if (it != null) {
            if (it) {
                Toast.makeText(activity, getString(R.string.added_successfully), Toast.LENGTH_SHORT)
                    .show()
                // Clearing the pending code and rootView before reloading makes the reloaded home
                // inflate a new layout rather than reuse the old one.
                getMainViewModel().pendingJoinCode = null

                rootView = null
                (requireParentFragment().parentFragment as BaseHomeFragment).reloadHome()
            } else {
                // Nothing is reset on failure, so the user can retry with another code.
                Toast.makeText(activity, getString(R.string.invalid_classroom_id), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * [classroomListObserver] fills the calendar section with the active schedules.
     */
    private val classroomListObserver = Observer<List<Schedule>?> { response ->
        if (response != null) {
            (binding!!.schedule as ScheduleBinding).rootView.visibility = View.VISIBLE
            // A null list leaves the section untouched. An empty list, or one whose entries are
            // all off, shows the empty state.
            if (response.isNotEmpty()) {
                // Only schedules whose on flag is set are shown. For example, three schedules with
                // on = true, false, true give a calendar of two.
                val classList: MutableList<Schedule> = ArrayList()
                for (data in response) {
                    if (data.on) {
                        classList.add(data)
                    }
                }
                // If filtering removed every schedule, the section falls back to the empty state.
                if (classList.size == 0) {
                    showEmptyState()
                } else {
                    // Only teachers see the edit-timetable card.
                    if (userType === AppUser.IS_TEACHER) {
                        ((binding!!.schedule as ScheduleBinding).editTimetable as MaterialCardView).visibility = View.VISIBLE
                    } else {
                        ((binding!!.schedule as ScheduleBinding).editTimetable as MaterialCardView).visibility = View.GONE
                    }
                    ((binding!!.schedule as ScheduleBinding).calendarRecyclerView as RecyclerView).visibility = View.VISIBLE
                    ((binding!!.schedule as ScheduleBinding).noScheduleView as RelativeLayout).visibility = View.GONE
                    // The adapter needs a live activity. The filtered list is copied into a fresh
                    // ArrayList before it is handed over.
                    if (activity != null) {
                        val calendarAdapter = CalendarAdapter(requireActivity(), ArrayList(classList))
                        ((binding?.schedule as ScheduleBinding?)?.calendarRecyclerView as RecyclerView?)?.adapter = calendarAdapter
                    }
                }
            } else {
                showEmptyState()
            }
        }
    }

    /**
     * [refreshObserver] reloads the classroom dependent UI when the classroom changes.
     */
    private val refreshObserver = Observer<Boolean?> { refresh ->
        if (refresh != null && refresh) {
            // The new current classroom is assigned first, so it is in place when
            // observeLiveClassSchedule runs.
            getBaseMiscViewModel().currentClassroom = getMainViewModel().loadCurrentClassroom()
            getBaseMiscViewModel().observeLiveClassSchedule()
            setupTeacherUi()
            // Each classroom can differ in takeScreenshot, so the policy is applied again on every
            // switch.
            updateScreenshotPolicy()
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                // The id banner shows the id of the current classroom, so it is refreshed too.
                updateClassIdBanner(fragmentActivity)
            }
        }
    }

    /**
     * [loginStateObserver] shows either the classroom home data or the join classroom state.
     */
    private val loginStateObserver = Observer<Boolean?> { toLogin ->
        if (toLogin != null) {
            // true leads to the classroom home and false to the join-classroom state. A null value
            // does nothing.
            if (toLogin) {
                // Applies the policy for the current classroom before any other content is set up.
                updateScreenshotPolicy()
                handleNotification()

                // The config is requested again with the student flag, this time without checking
                // whether features are already loaded.
                getMainViewModel().loadUserConfig(getMainViewModel().loadAppUser() == AppUser.IS_STUDENT)
                if (getMainViewModel().loadAppUser() === AppUser.IS_STUDENT) {
                    // onBannerClick later reads studentClassroomAccessInfo and acts only if its
                    // classroomId matches the current classroom id.
                    getMainViewModel().callStudentClassroomAccess(getMainViewModel().getCurrentUserId(), getMainViewModel().getCurrentClassroomId())
                }
                setupTeacherUi()
                // A teacher record without an active subscription turns the membership card into a
                // pricing banner whose button opens premium.
                if (userType == AppUser.IS_TEACHER) {
                    val classData = getMainViewModel().teacher;
                    if (classData != null && !getMainViewModel().hasActiveSubscription(classData)) {
                        ((binding!!.membershipCard as EmailLoginBinding).title as TextView).text = getString(R.string.home_pricing_banner_title);
                        ((binding!!.membershipCard as EmailLoginBinding).description as TextView).text = getString(R.string.home_pricing_banner_desc);
                        ((binding!!.membershipCard as EmailLoginBinding).membershipButtonText as TextView).text = getString(R.string.home_pricing_banner_button);

                        ((binding!!.membershipCard as EmailLoginBinding).membershipButton as MaterialCardView).visibility = View.VISIBLE;
                        (binding!!.membershipCard as EmailLoginBinding).root.visibility = View.VISIBLE

                        ((binding!!.membershipCard as EmailLoginBinding).membershipButton as MaterialCardView).setOnClickListener { onGoPremium() }
                    }
                }
                /**
                 * a teacher profile with an empty subject list gets the subject of the current classroom.
                 * */
                if (getMainViewModel().loadAppUser() === AppUser.IS_TEACHER) {
                    val classroom = getMainViewModel().teacher
                    // Only a non-null list that is empty counts. A missing teacher or a null list
                    // skips this step.
                    val noSubjects = classroom?.subjectList?.isEmpty() == true
                    if (noSubjects) {
                        val fieldMap = hashMapOf<String, Any>()
                        val subjectList = arrayListOf<String>();
                        val data = getMainViewModel().loadCurrentClassroom();
                        // The profile is updated only when the current classroom has a subject
                        // name. The subject goes into subjectList and, normalized, into
                        // lowerSubjectList and lowerSubjectMap.
                        if (data != null && data.subjectName != null) {
                            subjectList.add(data.subjectName!!);
                            fieldMap.put("subjectList", subjectList)
                            fieldMap.put("lowerSubjectList", MiscHelperKotlin.normalizeTags(subjectList));
                            fieldMap.put("lowerSubjectMap", MiscHelperKotlin.toLookupMap(MiscHelperKotlin.normalizeTags(subjectList),));
                            // Without a teacher id there is no profile to write to, so the field
                            // map is dropped.
                            if (getMainViewModel().teacher != null && getMainViewModel().teacher!!.id != null) {
                                getMainViewModel().updateTeacherProfile(getMainViewModel().teacher!!.id!!, fieldMap);
                            }

                        }
                    }
                }

                // BaseMiscViewModel gets the classroom before it starts observing the live-class
                // schedule, the same order refreshObserver uses.
                if (getMainViewModel().loadCurrentClassroom() != null) {
                    getBaseMiscViewModel().currentClassroom = getMainViewModel().loadCurrentClassroom()
                    getBaseMiscViewModel().observeLiveClassSchedule()

                }

                /**
                 * [FirebaseMessaging] the messaging token is requested here.
                 */
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    // The activity is passed to the completion listener, which handles the token
                    // result.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteListener(fragmentActivity, 2))
                    // The user has classrooms here, so the join-classroom view is hidden.
                    binding!!.joinClassroomView.visibility = View.GONE

                    updateClassIdBanner(fragmentActivity);

                    // The app status is requested through the activity's own MainViewModel, and
                    // only for students.
                    if (getMainViewModel().loadAppUser() === AppUser.IS_STUDENT) {
                        (fragmentActivity as MainActivity).mainViewModel.getAppCurrentStatus()
                    }

                }
                (requireParentFragment().parentFragment as BaseHomeFragment).onUserLoggedIn()

                /**
                 * Auto login: web data is cleared once, then the stored link is handed to the parent fragment.
                 * */
                val baseHomeFragment = requireParentFragment().parentFragment as BaseHomeFragment
                // The auto-login sequence needs the parent's activity and is skipped if it is
                // detached.
                val parentActivity = baseHomeFragment.activity
                if (parentActivity != null) {
                    val autoLoginLink = SharedPreferenceHelper.getAutoLoginLink(parentActivity,
                            baseHomeFragment.getActivityMainViewModel().getCurrentUserId())
                    val autoLoginDone = SharedPreferenceHelper.getPreferences(parentActivity).getBoolean("auto_login_state", false)
                    // Runs only when a link is stored for the current user and the shared
                    // auto_login_state flag is still false.
                    if (autoLoginLink != null && !autoLoginDone) {
                        // The flag is saved before the web data is cleared, so a failure in
                        // clearing does not repeat the sequence on later logins.
                        val editor = SharedPreferenceHelper.getPreferences(parentActivity).edit()
                        editor.putBoolean("auto_login_state", true)
                        editor.apply()
                        try {
                            // WebView cache and history, every cookie and all web storage are
                            // removed so the link opens without earlier web state.
                            WebView(parentActivity).clearCache(true)
                            WebView(parentActivity).clearHistory()
                            val cookieManager = CookieManager.getInstance()
                            cookieManager.removeAllCookies(null)
                            cookieManager.flush()
                            WebStorage.getInstance().deleteAllData()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The stored link is handed over on the main thread 500 ms later, through
                        // RunnableDispatcher, to the parent fragment and activity.
                        Handler(Looper.getMainLooper())
                                .postDelayed(RunnableDispatcher(3, baseHomeFragment, autoLoginLink, parentActivity), 500)
                    }
                }

                // Once features are loaded the response is reset to null. This observer ignores
                // null, so a later re-observation does not replay true and repeat this whole
                // sequence.
                if (getMainViewModel().getHomeFeatures().value != null) {
                    getMainViewModel().classroomListResponse.value = null
                }

            } else {
                /**
                 * without any classroom the join classroom state is shown
                 * */
                if (getMainViewModel().classroomIds.isEmpty()) {
                    val fragmentActivity = activity
                    if (fragmentActivity != null) {
                        // Passes the same student flag that the true path computes inline.
                        if (getMainViewModel().loadAppUser() === AppUser.IS_STUDENT) {
                            getMainViewModel().loadUserConfig(true);
                        } else {
                            getMainViewModel().loadUserConfig(false);
                        }
                        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteListener(fragmentActivity, 2))
                        updateClassIdBanner(fragmentActivity);
                        // The join-classroom prompt becomes visible, after updateClassIdBanner has
                        // switched the share card to its join state.
                        binding!!.joinClassroomView.visibility = View.VISIBLE
                    }
                    // A notification can still be handled, for example AUTO_CLASS_CREATED, even
                    // though the user has no classroom yet.
                    handleNotification()

                }
            }
        }
    }

    /**
     * [handleNotification] opens the screen that belongs to a pending notification
     */
    private fun handleNotification() {
        // The view model holds the intent of a tapped notification until one of the branches
        // below, or the final reset, clears it.
        if (getMainViewModel().pendingIntent != null) {
            val intent = getMainViewModel().pendingIntent
            try {
                // Any error in picking the classroom is caught, so routing by data type still
                // runs.
                val classId = intent!!.getStringExtra("class_id")
                val userClasses = getMainViewModel().classroomList
                if (userClasses != null) {
                    for (classData in userClasses) {
                        // The loop does not stop at the first match, so with duplicate ids the
                        // last match becomes current and is saved.
                        if (classData.id == classId) {
                            getMainViewModel().updateCurrentClassroom(classData)
                            getMainViewModel().saveCurrentClassroom(classData)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null type, or a type with no branch below, skips routing and falls through to the
            // reset at the end.
            val type = intent!!.getStringExtra("data_type")
            if (type != null) {
                when (type) {
                    "CHAT_MSG" -> {
                        // The intent is cleared before navigating, so the chat does not open again
                        // on the next call.
                        getMainViewModel().pendingIntent = null
                        (requireParentFragment().parentFragment as BaseHomeFragment).openChat()
                        return
                    }
                    "NEW_STUDENT_ADDED" -> {
                        getMainViewModel().pendingIntent = null
                        val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                        // Selecting the tab makes the parent's bottom navigation switch to the ask
                        // fragment.
                        parentFragment.binding!!.bottomNav.selectedItemId = R.id.tabAskFragment
                        return
                    }
                    "STUDY_MATERIAL_CREATED" -> {
                        try {
                            // The controller is found from the host activity. Here navigation
                            // errors are caught and printed, unlike the other branches.
                            val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                            mainNavController?.navigate(R.id.action_baseHomeFragment_to_baseStudyMaterialFragment, null, null)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                    "LIVE_CLASS" -> {
                        // This branch, like STUDY_MATERIAL_CREATED, ASSIGNMENT_CREATED,
                        // TEST_CREATED and the post branches, returns before the final reset, so
                        // pendingIntent keeps its value.
                        openLiveClass()
                        return
                    }
                    "ASSIGNMENT_CREATED" -> {
                        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                        mainNavController?.navigate(R.id.action_baseHomeFragment_to_baseAssignmentListFragment, null, null)
                        return
                    }
                    "NEW_APPLY_TO_POST" -> {
                        val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                        parentFragment.openStudentPostSection()
                        return
                    }
                    "POST_CHAT_MSG" -> {
                        // A teacher opens the teacher post section. Anyone else falls through to
                        // the student post section.
                        if (getMainViewModel().loadAppUser() === AppUser.IS_TEACHER) {
                            val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                            parentFragment.openTeacherPostSection()
                            return
                        }
                        val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                        parentFragment.openStudentPostSection()
                        return
                    }
                    "PROPOSAL_ACTION_CHANGE" -> {
                        val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                        parentFragment.openStudentPostSection()
                        return
                    }
                    "AUTO_CLASS_CREATED" -> {
                        getMainViewModel().pendingIntent = null
                        val classId = intent.getStringExtra("class_id")
                        val className = intent.getStringExtra("class_name")
                        // For a student with class id 42, the text reads "A classroom with Id 42
                        // is created for you. Happy Learning." The class name is used as the
                        // dialog title.
                        val message = StringBuilder("A classroom with Id $classId is created for you.")
                        if (getMainViewModel().loadAppUser() === AppUser.IS_TEACHER) {
                            message.append("You can change classroom setting from top.")
                        } else {
                            message.append(" Happy Learning.")
                        }
                        val title = className.toString()
                        val text = message.toString()
                        val fragmentActivity = activity
                        // The dialog is skipped when the fragment is detached, but the intent has
                        // already been cleared.
                        if (fragmentActivity != null) {
                            val builder = MaterialAlertDialogBuilder(fragmentActivity).setTitle(title)
                            builder.setMessage(text)
                            builder.setOnDismissListener(DismissListener(fragmentActivity, 1, false))
                            MiscHelpers.showOkDialog(4, builder, fragmentActivity.getString(R.string.ok))
                        }
                        return
                    }
                    "PROPOSAL_CREATED", "NEW_POST_REVIEW" -> {
                        val parentFragment = requireParentFragment().parentFragment as BaseHomeFragment
                        parentFragment.openTeacherPostSection()
                        return
                    }
                    "TEST_CREATED" -> {
                        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                        mainNavController?.navigate(R.id.action_baseHomeFragment_to_testPlatformFragment, null, null)
                        return
                    }
                }
            }
            // Reached only when the type is null, unmatched or missing from the branches above.
            getMainViewModel().pendingIntent = null
        }
    }

    /*
     * [setupTeacherUi] sets up the teacher toolbar and the add schedule button,
     * both are hidden for other users.
     * */
    private fun setupTeacherUi() {
        // A teacher gets the timetable click, the overview toolbar and the current classroom id.
        // For example, classroom id abc shows "ID:  abc". Every other user has both hidden.
        if (userType === AppUser.IS_TEACHER) {
            ((binding!!.schedule as ScheduleBinding).editTimetable as MaterialCardView).setOnClickListener { openSchedule() }
            (binding!!.overview as ScreenBinding).root.visibility = View.VISIBLE
            ((binding!!.overview as ScreenBinding).firstView as ImageView).setOnClickListener(app.listeners.ClickDispatcher(this, 9))
            ((binding!!.overview as ScreenBinding).secondView as TextView).text = "ID:  " + getMainViewModel().loadCurrentClassroom()?.id
            ((binding!!.overview as ScreenBinding).fourthView as ImageView).setOnClickListener(DispatchingClickListener(5, this, requireActivity()))
        } else {
            ((binding!!.schedule as ScheduleBinding).editTimetable as MaterialCardView).visibility = View.GONE
            (binding!!.overview as ScreenBinding).root.visibility = View.GONE;
        }
    }

    /**
     * [updateClassIdBanner] shows the classroom id for non-student users with classrooms, otherwise the join prompt
     */
    private fun updateClassIdBanner(activity: FragmentActivity) {
        // The classroom id is shown only to non-students who have at least one classroom id. For
        // example, a teacher with two classrooms sees the current id, while a student or a user
        // with no classrooms gets the join prompt.
        if (getMainViewModel().classroomIds.isNotEmpty() && getMainViewModel().loadAppUser() !== AppUser.IS_STUDENT) {
            ((binding!!.share as ScreenBinding).secondView as LinearLayout).visibility = View.GONE
            ((binding!!.share as ScreenBinding).fifthView as LinearLayout).visibility = View.VISIBLE
            ((binding!!.share as ScreenBinding).firstView as TextView).text =
                getString(R.string.class_id, getMainViewModel().loadCurrentClassroom()?.id)
            ((binding!!.share as ScreenBinding).groupView as MaterialCardView).setOnClickListener(DispatchingClickListener(5, this, activity))
        } else {
            ((binding!!.share as ScreenBinding).secondView as LinearLayout).visibility = View.VISIBLE
            ((binding!!.share as ScreenBinding).fifthView as LinearLayout).visibility = View.GONE
            ((binding!!.share as ScreenBinding).groupView as MaterialCardView).setOnClickListener(ActionClickListener(3, activity, this))
        }
    }

    /**
     * [getLiveClassDescription] live class description for the current user
     */
    @JvmName("liveClassDescriptionOf")
    fun getLiveClassDescription(): String {
        // Students get banner_live_class_Desc and every other user gets
        // banner_live_class_Desc_student.
        if (getMainViewModel().loadAppUser() === AppUser.IS_STUDENT) {
            return getString(R.string.banner_live_class_Desc)
        }
        return getString(R.string.banner_live_class_Desc_student)
    }

    /**
     * [getLiveClassButtonText] live class button text for the current user
     */
    @JvmName("liveClassButtonTextOf")
    fun getLiveClassButtonText(): String {
        // Students get the join text and every other user gets the conduct text.
        if (getMainViewModel().loadAppUser() === AppUser.IS_STUDENT) {
            return getString(R.string.join_live_Class)
        }
        return getString(R.string.conduct_live_class)
    }

    /**
     * [openLiveClass()] function to open live class
     */
    fun openLiveClass() {

        // The generated action carries LIVE_CLASS as the destination type for the misc fragment.
        val action = ActionBaseHomeToBaseMisc()
        action.setDestinationType(BaseMiscDestinations.LIVE_CLASS)
        // The controller is resolved by casting context to Activity, so this requires the fragment
        // to be attached.
        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
        mainNavController?.navigate(action)
    }

    /**
     * [openPayment()]
     * */
    fun openPayment() {
        // The country code decides between the fee dashboard and the payment fragment.
        val code = MiscHelperKotlin.getCountryCode(activity);
        // A safe cast gives a null controller when the fragment is detached, and then the else
        // path does nothing.
        val navigationController = (context as? Activity)?.let { Navigation.findNavController(it, R.id.nav_host_fragment) }

        /**
         * For "in" the fee dashboard opens, unless the classroom has fees without the new fee setup.
         * */

        if (code == "in" && (getMainViewModel().loadCurrentClassroom()?.fees == null || getMainViewModel().loadCurrentClassroom()?.newFeeSetUp == true)) {
            (requireParentFragment().parentFragment as? BaseHomeFragment)?.openMiscDestination(BaseMiscDestinations.FEE_DASHBOARD_WEB_FRAGMENT)
        } else {

            // Reached for any code other than "in", and for "in" when the classroom has fees and
            // newFeeSetUp is false or null. Code "in" with no fees, or with newFeeSetUp true,
            // opens the fee dashboard instead.
            navigationController?.navigate(R.id.action_baseHomeFragment_to_basePaymentFragment, null, null)
        }
    }

    override fun onBannerClick(bannerType: BannerType) {
        // Students are checked for classroom access on every banner except FEE, so a student
        // blocked for unpaid fees can still reach the fee screen.
        if (userType == AppUser.IS_STUDENT && bannerType !== BannerType.FEE) {
            val response = getMainViewModel().studentClassroomAccessInfo.value;
            // Only a refusal (result false) for the current classroom blocks the click. Missing
            // info, or info for another classroom, lets the click through.
            if (response != null && response.classroomId == getMainViewModel().getCurrentClassroomId() && response.result == false) {
                var shown = false;
                // The "pay_fee" action offers a dialog leading to the fee section. Any other
                // action shows its msg, or an empty message, with an OK button.
                if (response.action == "pay_fee") {
                    shown = true;
                    val title = getString(R.string.pay_class_fee);
                    val description = getString(R.string.go_to_fee_section_pay_fee);
                    val activity = this.activity;
                    if (activity != null) {
                        val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                        builder.setMessage(description)
                        builder.setPositiveButton(getString(R.string.go_to_fee), DialogActionListener(this, 1))
                        builder.setNegativeButton(activity.getString(R.string.cancel), ConfirmDialogListener(2))
                        builder.show()
                    }

                } else {
                    shown = true;
                    val description = response.msg ?: "";
                    val activity: Context? = this.activity;
                    if (activity != null) {
                        val builder = MaterialAlertDialogBuilder(activity)
                        builder.setMessage(description)
                        builder.setOnDismissListener(DismissBackListener(activity, false))
                        MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
                    }
                }
                // Both branches set shown to true, so a refusal always ends the click here, even
                // if no dialog could be built.
                if (shown) {
                    return;
                }
            }

        } else {
            // Only teachers are checked at this point. Any other non-student, and a student
            // clicking FEE, goes straight to routing.
            if (userType == AppUser.IS_TEACHER) {
                val classData = getMainViewModel().teacher;
                if (classData != null && !getMainViewModel().hasActiveSubscription(classData)) {
                    /**
                     * A teacher without an active premium gets a dialog:
                     * a formerly paid teacher is asked to reactivate the premium,
                     * a free teacher is asked to become premium for banners meant for paid users.
                     * */
                    if (classData != null && classData.paid) {
                        val title = getString(R.string.reactive_premium);
                        val description = getString(R.string.please_reactive_your_premium);
                        this.showPremiumDialog(activity, title, description)
                        return;
                    } else {
                        // A free teacher is blocked only for types flagged true in
                        // bannerForPaidUsers. For example, TEST mapped to true shows the dialog,
                        // while CHAT mapped to null goes on to open chat.
                        if (bannerForPaidUsers.get(bannerType) == true) {
                            val title = getString(R.string.for_premium_members);
                            val description = getString(R.string.become_premium_to_access);
                            this.showPremiumDialog(activity, title, description)
                            return;
                        }


                    }
                }
            }
        }
        // Banner types without a branch here do nothing.
        when (bannerType) {
            BannerType.TEST -> {
                val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                mainNavController?.navigate(R.id.action_baseHomeFragment_to_testPlatformFragment, null, null)
            }

            BannerType.LIVE_CLASS -> {
                openLiveClass()
            }

            BannerType.SCHEDULE -> openSchedule()
            BannerType.JOIN_CLASSROOM -> {
                (requireParentFragment().parentFragment as BaseHomeFragment).openJoinClassroom();
            }

            BannerType.CREATE_CLASSROOM -> {
                (requireParentFragment().parentFragment as BaseHomeFragment).openCreateClassroom();
            }

            BannerType.MATERIAL -> this.openStudyMaterial(StudyMaterialOpeningType.COMMON)

            BannerType.ASSIGNMENT -> {
                val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                mainNavController?.navigate(R.id.action_baseHomeFragment_to_baseAssignmentListFragment, null, null)
            }
            BannerType.POLL -> {
                val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                mainNavController?.navigate(R.id.action_baseHomeFragment_to_basePollListFragment, null, null)
            }
            BannerType.FEE -> this.openPayment()
            BannerType.CHAT -> {
                (requireParentFragment().parentFragment as BaseHomeFragment).openChat()
            }
            BannerType.COMING_SOON -> {
                (requireParentFragment().parentFragment as BaseHomeFragment).openComingSoon()
            }
            BannerType.SUPPORT -> {
                (requireParentFragment().parentFragment as BaseHomeFragment).openMiscDestination(BaseMiscDestinations.SUPPORT_WEB_FRAGMENT)
            }
            BannerType.DOUBT -> {

                // Sets the trial flag before opening the support web screen, which is the same
                // destination as SUPPORT.
                getMainViewModel().isTrialActive = true;
                (requireParentFragment().parentFragment as BaseHomeFragment).openMiscDestination(BaseMiscDestinations.SUPPORT_WEB_FRAGMENT)
            }
            BannerType.LIVE_CLASS_RECORDING -> this.openStudyMaterial(StudyMaterialOpeningType.LIVE_RECORDING)
            BannerType.LIVE_CLASS_NOTES -> this.openStudyMaterial(StudyMaterialOpeningType.LIVE_CLASS_NOTES)

            // Attendance goes through the misc fragment with its own destination type, like the
            // live class.
            BannerType.ATTENDANCE -> {
                val action = ActionBaseHomeToBaseMisc()
                action.setDestinationType(BaseMiscDestinations.ATTENDANCE_FRAGMENT)
                val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
                mainNavController?.navigate(action)

            }
            else -> {
            }
        }
    }

    /**
     * [showPricingDialog()] function to show pricing dialog
     */
    fun showPricingDialog(): Boolean {
        // Only teachers without an active subscription can see the dialog, and every other path
        // returns false.
        if (userType == AppUser.IS_TEACHER) {
            val classData = getMainViewModel().teacher;
            if (classData != null && getMainViewModel().hasActiveSubscription(classData)) {
                return false;
            }
            val activity = this.activity;
            if (activity != null) {
                // A stored close time of 0 means none is recorded, so the session timer rule
                // applies instead of the 24-hour rule.
                val closeTime = SharedPreferenceHelper.getPreferences(activity).getLong("pricing_shown_time", 0)
                if (closeTime == 0L) {
                    val sessionTime = SharedPreferenceHelper.getPreferences(activity).getLong("pricing_current_session_time", 0)
                    // The first call only records the session start and returns false, which leads
                    // showPricingIfNeeded to show the startup prompt instead.
                    if (sessionTime == 0L) {
                        val preferences = SharedPreferenceHelper.getPreferences(activity)
                        val editor = preferences.edit()
                        editor.putLong("pricing_current_session_time", Calendar.getInstance().timeInMillis)
                        editor.apply()
                        return false;
                    }
                    // Despite its name, diffInSecond holds whole minutes. 90 s after the session
                    // start it is 1 and nothing is shown; 150 s after, it is 2 and the dialog
                    // opens.
                    val diff = Calendar.getInstance().timeInMillis - sessionTime
                    val diffInSecond = TimeUnit.MILLISECONDS.toMinutes(diff)
                    /**
                     * IF diff between current time and session time is at least 2 minutes then we need to show banner.
                     * */
                    if (diffInSecond >= 2) {

                        /**
                         * banner needs to be shown for this user now.
                         * */
                        val adsDialogFragment = PricingDialogFragment(this)
                        // The dialog cannot be cancelled by back or outside taps, so the user has
                        // to act through its own controls.
                        adsDialogFragment.isCancelable = false
                        adsDialogFragment.show(activity.supportFragmentManager, "dd")
                        return true
                    }
                } else {
                    // The hours are truncated, so 24 h 59 min gives 24, which is not above 24, and
                    // the dialog is first shown at 25 hours.
                    val diff = Calendar.getInstance().timeInMillis - closeTime
                    val diffInHour = TimeUnit.MILLISECONDS.toHours(diff)
                    if (diffInHour > 24) {
                        val adsDialogFragment = PricingDialogFragment(this);
                        adsDialogFragment.isCancelable = false;
                        adsDialogFragment.show(activity.supportFragmentManager, "dd");
                        return true;
                    }
                }
            }
        }
        // Returning false lets showPricingIfNeeded fall back to the startup prompt.
        return false;
    }

    /**
     * The opening type is placed in the action's arguments under materialType, so the
     * study-material screen can tell common material, recordings and notes apart.
     */
    fun openStudyMaterial(studyMaterialOpeningType: StudyMaterialOpeningType) {
        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, R.id.nav_host_fragment) }
        val actionBaseHomeToBaseStudyMaterial = ActionBaseHomeToBaseStudyMaterial()
        actionBaseHomeToBaseStudyMaterial.arguments.put("materialType", studyMaterialOpeningType)
        mainNavController?.navigate(actionBaseHomeToBaseStudyMaterial)
    }

    /**
     * this empty state will be shown when user does not have any active schedule
     */
    fun showEmptyState() {
        ((binding!!.schedule as ScheduleBinding).editTimetable as MaterialCardView).visibility = (View.GONE)
        ((binding!!.schedule as ScheduleBinding).calendarRecyclerView as RecyclerView).visibility = (View.GONE)
        ((binding!!.schedule as ScheduleBinding).noScheduleView as RelativeLayout).visibility = (View.VISIBLE)
        ((binding!!.schedule as ScheduleBinding).button as MaterialCardView).setOnClickListener { openSchedule() }
        // The add-schedule button gets its click for every user but is visible only to teachers.
        // The lottie animation is set each time the empty state is shown.
        if (userType === AppUser.IS_TEACHER) {
            ((binding!!.schedule as ScheduleBinding).button as MaterialCardView).visibility = (View.VISIBLE)
        } else {
            ((binding!!.schedule as ScheduleBinding).button as MaterialCardView).visibility = (View.GONE)
        }
        ((binding!!.schedule as ScheduleBinding).scheduleLottieView as LottieAnimationView).setAnimation(R.raw.set_schedule_lottie)
    }

    /**
     * Nothing is shown for a null activity. The positive button goes to ShareDialogListener and
     * the negative button to FragmentDismissListener.
     */
    fun showPremiumDialog(context: FragmentActivity?, title: String, message: String) {
        if (context != null) {
            val builder = MaterialAlertDialogBuilder(context).setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.go_to_premium), ShareDialogListener(this, 2))
            builder.setNegativeButton(context.getString(R.string.cancel), FragmentDismissListener(2))
            builder.show()
        }
    }

    /**
     * [bannersObserver] fills the banner pager and the features grid; for users with classrooms
     * it also records which features are meant for paid users.
     * The view is not filled again when it already has its features.
     */
    private val bannersObserver = Observer<List<BannerEntry>?> { features ->
        try {
            // A hidden progress bar together with an existing grid adapter means the view is
            // already filled. This happens with the kept rootView, where a replayed value must not
            // rebuild the pager and grid.
            if ((binding!!.progressBar as RelativeLayout).visibility == View.GONE) {
                if (binding!!.recyclerView.adapter != null) {
                    return@Observer
                }
            }
        } catch (e: java.lang.Exception) {
            // Any error in this check is only printed, and the observer goes on to fill the view.
            e.printStackTrace()
        }
        (binding!!.progressBar as RelativeLayout).visibility = View.GONE
        (binding!!.mainView as RelativeLayout).visibility = View.VISIBLE
        // Null or empty features just swap the progress bar for the main view and leave the pager
        // and grid empty.
        if (features != null && features.isNotEmpty()) {
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                bannerListener = activity?.let { BannerAdapter(it, this) }
                // The pager is looked up from the root each time, so a newly inflated view gets
                // its own pager.
                bannerViewPager = (binding!!.root as RelativeLayout).findViewById(R.id.banner_view)

                if (bannerViewPager != null) {
                    // Page changes take 900 ms, and auto-scroll waits 4600 ms between pages. The
                    // indicator is hidden.
                    bannerViewPager!!.setScrollDuration(900)
                    bannerViewPager!!.setInterval(4600)
                    bannerViewPager!!.setIndicatorVisibility(View.GONE)
                    bannerViewPager!!.setIndicatorStyle(4)
                    bannerViewPager!!.setIndicatorSlideMode(2)
                    bannerViewPager!!.setLifecycleRegistry(lifecycle)

                    bannerViewPager!!.setAdapter(bannerListener)
                    bannerViewPager!!.setLifecycleRegistry(lifecycle)
                    val response = getMainViewModel().bannerResponse.value
                    // The pager pages come from bannerResponse, not from features. features only
                    // feed the grid and bannerForPaidUsers.
                    bannerViewPager!!.create(response?.banners)
                }
                // The grid and the paid-feature map are built only for users who have classrooms.
                if (getMainViewModel().classroomIds.isNotEmpty()) {
                    homeAdapter = ClassroomFeaturesAdapter(fragmentActivity, features, this)
                    /**
                     * preparing banner list for paid user
                     * */
                    bannerForPaidUsers = linkedMapOf();
                    for (configResponse in features) {
                        // Only the listed ids are recorded. Any other id stays out of the map and
                        // counts as free in onBannerClick.
                        when (configResponse.id) {
                            "1" -> {
                                bannerForPaidUsers.put(BannerType.TEST, configResponse.forPaidUsers);
                            }

                            "2" -> {
                                bannerForPaidUsers.put(BannerType.MATERIAL, configResponse.forPaidUsers);
                            }

                            "3" -> {
                                bannerForPaidUsers.put(BannerType.CHAT, configResponse.forPaidUsers);
                            }
                            "4" -> {
                                bannerForPaidUsers.put(BannerType.LIVE_CLASS, configResponse.forPaidUsers);
                            }

                            "6" -> {
                                bannerForPaidUsers.put(BannerType.ASSIGNMENT, configResponse.forPaidUsers);
                            }

                            "7" -> {
                                bannerForPaidUsers.put(BannerType.POLL, configResponse.forPaidUsers);
                            }

                            "10" -> {
                                bannerForPaidUsers.put(BannerType.FEE, configResponse.forPaidUsers);
                            }

                            "11" -> {
                                bannerForPaidUsers.put(BannerType.SUPPORT, configResponse.forPaidUsers);
                            }

                            "12" -> {
                                bannerForPaidUsers.put(BannerType.NOTIFICATION_PORTAL, configResponse.forPaidUsers);
                            }

                        }
                    }
                    // The adapter is set after the map is complete, so a grid click always finds
                    // current flags.
                    binding?.recyclerView?.adapter = homeAdapter

                    // Handler() binds to the current thread's looper, which is the main thread for
                    // LiveData observers, and TaskRunner runs 200 ms later.
                    Handler().postDelayed(TaskRunner(9, fragmentActivity, this), 200)
                }
            }
        }
    }
}
