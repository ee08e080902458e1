/*
 * Builds the home screen's binding by hand from base_home, whose root is a DrawerLayout, and works
 * with two NavControllers. The child home_host controller swaps tabs, while the activity's
 * nav_host_fragment controller opens full-screen destinations. Bottom-navigation selections go
 * straight to tabs.navigate, so the methods that set selectedItemId switch tabs through that same
 * listener. Flags that outlive this fragment sit in the activity-scoped MainViewModel. After
 * onDestroyView nulls binding, the binding? helpers do nothing.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.binding.ContentBinding
import app.binding.HomeScreenBinding
import app.listeners.AutoLoginSession
import app.listeners.AutoLoginWebViewClient
import app.navargs.ActionBaseHomeToBaseMisc
import app.navargs.NavVisibilityListener
import app.navargs.WalkThroughPromptListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import com.midavel.theteachingapp.dapp.ui.home.fragments.PurposeAskingFragment
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel

/** Home host: the bottom-navigation tabs (home_tabs_graph in R.id.home_host), the fab and the home actions. */
class BaseHomeFragment : Fragment() {
    var binding: HomeScreenBinding? = null
    var appUser: AppUser? = null
    val classroomSelectionSheet = ClassroomSelectionSheet()
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast requires the root of base_home to be a DrawerLayout.
        val root = inflater.inflate(R.layout.base_home, container, false) as DrawerLayout
        val content = root.findViewById<RelativeLayout>(R.id.home_content)
        binding = HomeScreenBinding(root, root.findViewById(R.id.bottom_nav), root.findViewById(R.id.fab), ContentBinding(content), content, null)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appUser = mainViewModel.loadAppUser()
        val tabs = tabsController()
        // Menu item ids are passed to navigate as destination ids, so each must exist in
        // home_tabs_graph, or navigate throws IllegalArgumentException. Returning true marks the
        // item selected.
        binding!!.bottomNav.setOnItemSelectedListener { item -> tabs.navigate(item.itemId); true }
        tabs.addOnDestinationChangedListener(NavVisibilityListener(this))
        view.findViewById<View>(R.id.menu_icon).setOnClickListener(app.click.ClickDispatcher2(this, 2))
    }

    // The side menu's Profile sets isSubmitting, its Premium (or a locked premium setting) isRefreshing, before going back here.
    override fun onResume() {
        super.onResume()
        // Each flag is cleared before acting, so a later resume does not repeat it. When both are
        // set, profile is selected first and pricing ends up selected.
        if (mainViewModel.isSubmitting) { mainViewModel.isSubmitting = false; selectProfileTab() }
        if (mainViewModel.isRefreshing) { mainViewModel.isRefreshing = false; openPricing() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance stays
        // on the back stack.
        binding = null
    }

    /**
     * The cast fails if home_host does not hold a NavHostFragment.
     */
    private fun tabsController(): NavController =
        (childFragmentManager.findFragmentById(R.id.home_host) as NavHostFragment).navController

    private fun mainController(): NavController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)

    /**
     * Both accessors return the same activity-scoped MainViewModel.
     */
    fun getViewModel() = mainViewModel

    fun getActivityMainViewModel() = mainViewModel

    fun showFabForTeacher() {
        // A null appUser hides the fab, like any user who is not a teacher.
        binding?.fab?.visibility = if (appUser == AppUser.IS_TEACHER) View.VISIBLE else View.GONE
    }

    fun selectProfileTab() {
        binding?.bottomNav?.selectedItemId = R.id.tabProfileFragment
    }

    fun openPricing() {
        binding?.bottomNav?.selectedItemId = R.id.pricingFragment
    }

    fun openFindTeacher() {
        binding?.bottomNav?.selectedItemId = R.id.findTeacherFragment
    }

    fun reloadHome() {
        // Popping homeFragment inclusively and navigating again gives a fresh instance. If
        // homeFragment is not on the back stack, the pop does nothing and a new one is still
        // pushed.
        tabsController().apply { popBackStack(R.id.homeFragment, true); navigate(R.id.homeFragment) }
    }

    fun onUserLoggedIn() {
        // appUser is reloaded because onViewCreated read it before the login.
        appUser = mainViewModel.loadAppUser()
        showFabForTeacher()
    }

    fun showNoClassroomState() {
        binding?.bottomNav?.selectedItemId = R.id.homeFragment
    }

    fun onDialogDismissed() = showFabForTeacher()

    fun onDismissedForTeacher() = showFabForTeacher()

    fun openMiscDestination(destination: BaseMiscDestinations) {
        val direction = ActionBaseHomeToBaseMisc()
        // The destination opens on the activity's controller, above this whole fragment, not
        // inside the tab host.
        direction.destinationType = destination
        mainController().navigate(direction)
    }

    fun openChat() = openMiscDestination(BaseMiscDestinations.CHAT_FRAGMENT)

    fun openJoinClassroom() = openMiscDestination(BaseMiscDestinations.JOIN_CLASS)

    fun openCreateClassroom() = openMiscDestination(BaseMiscDestinations.CREATE_CLASS)

    fun openComingSoon() = openMiscDestination(BaseMiscDestinations.COMING_SOON)

    fun showSchedule() = openMiscDestination(BaseMiscDestinations.SCHEDULE_FRAGMENT)

    /** The teacher purpose dialog; choosing "find new students" goes on to WalkThroughPromptListener. */
    fun askTeacherPurpose() = PurposeAskingFragment().also { it.listener = WalkThroughPromptListener(this) }
        .show(childFragmentManager, "PurposeAskingFragment")

    // What the teacher teaches (TeacherSelectionFragment writes Teachers/{id}); the student's selection is EducateSelectionFragment.
    fun goToTeacherEducateSelection() = mainController().navigate(R.id.teacherSelectionFragment)

    fun goToFindTeacherTab() = mainController().navigate(R.id.findTeacherTabFragment)

    fun goToStudentWaiting() = mainController().navigate(R.id.studentWaitingScreen)

    fun openStudentPostSection() = goToFindTeacherTab()

    fun openTeacherPostSection() = mainController().navigate(R.id.findStudentTabFragment)

    companion object {
        @JvmField
        val defaultValue = 0

        @JvmStatic
        fun goToClassroomSetting(fragment: BaseHomeFragment) =
            fragment.openMiscDestination(BaseMiscDestinations.CLASS_SETTING_SCREEN)

        // The companion may call the private mainController because it shares the class's private
        // access.
        @JvmStatic
        fun goToHomeNavigationFragment(fragment: BaseHomeFragment) =
            fragment.mainController().navigate(R.id.homeNavigationFragment)

        /** Opens the auto-login link in a hidden WebView so the web portal session is made. */
        @JvmStatic
        fun handleAction(fragment: BaseHomeFragment?, link: String?, activity: FragmentActivity?) {
            // Any null argument makes this return silently; fragment is only checked, never used.
            if (fragment == null || link == null || activity == null) return
            // The WebView is created on the activity but never added to a layout, so it stays off
            // screen. JavaScript is enabled, and the AutoLoginSession callback is empty.
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = AutoLoginWebViewClient(AutoLoginSession(activity, link) {})
            webView.loadUrl(link)
        }
    }
}
