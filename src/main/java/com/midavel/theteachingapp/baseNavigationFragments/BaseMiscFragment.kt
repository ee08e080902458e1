/*
 * Hosts a nested navigation graph whose start screen is chosen from the fragment's navigation
 * arguments, and copies some argument values into a fragment-scoped view model for the start
 * screen to read. onCreateView and onResume fill the view model's currentClassroom from the
 * activity-scoped MainViewModel while it is still null. onViewCreated finds the child
 * NavHostFragment in the inflated layout, inflates the graph, picks the start destination and then
 * sets the graph. The start destination must be chosen before setGraph, because the controller
 * navigates to the graph's start destination when the graph is set.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.navargs.BaseMiscFragmentArgs
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel

class BaseMiscFragment: Fragment() {
    /**
     * Lazy delegate; the arguments bundle is read and parsed on first access, which here happens
     * through getArgs in onViewCreated.
     */
    private val navArgs: BaseMiscFragmentArgs by navArgs()

    /**
     * Holds the Lazy rather than the instance; reading value creates or reuses the view model
     * scoped to this fragment, so its fields survive configuration changes.
     */
    private val baseMiscViewModelHolder = viewModels<BaseMiscViewModel>()

    private fun getBaseMiscViewModel() = baseMiscViewModelHolder.value

    private val pricingViewModelHolder = viewModels<PricingViewModel>()

    /**
     * Activity-scoped, so the same MainViewModel instance is shared with the activity and its
     * other fragments.
     */
    private val mainViewModelHolder = activityViewModels<MainViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The null check stops the classroom from being reloaded each time the view is recreated
        // while the fragment-scoped view model still holds it.
        if(getBaseMiscViewModel().currentClassroom == null){
            getBaseMiscViewModel().currentClassroom = mainViewModelHolder.value.loadCurrentClassroom()
            // Creates the pricing view model; its value is not used here
            pricingViewModelHolder.value
            mainViewModelHolder.value.loadCurrentClassroom()
        }
        // The layout must contain the splash_host container, or onViewCreated returns without
        // setting any graph.
        return inflater.inflate(R.layout.base_splash_graph, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the check from onCreateView, so if the earlier load left currentClassroom null,
        // another load is tried on each resume.
        if(getBaseMiscViewModel().currentClassroom == null){
            getBaseMiscViewModel().currentClassroom = mainViewModelHolder.value.loadCurrentClassroom()
            // Creates the pricing view model; its value is not used here
            pricingViewModelHolder.value
            mainViewModelHolder.value.loadCurrentClassroom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A safe cast with an early return: if the container is missing or holds another fragment
        // type, the method exits and the child host gets no graph.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.splash_host) as? NavHostFragment
                ?: return


        val navController = navHostFragment.navController

        val navInflater = navController.navInflater
        // A fresh copy of the graph is inflated on each view creation, so a start destination set
        // here does not carry over to a later creation.
        val navGraph = navInflater.inflate(R.navigation.misc_from_home_graph)

        // Each branch sets one start screen and copies only the arguments that screen needs; for
        // example, SCHEDULE_FRAGMENT starts at scheduleFragment and stores toolbarTitle as
        // selectedSubject, while JOIN_CLASS copies nothing.
        when(this.getArgs().destinationType){
            BaseMiscDestinations.CLASS_SETTING_SCREEN -> {
                navGraph.setStartDestination(R.id.classroomSettingFragment)
            }
            BaseMiscDestinations.SCHEDULE_FRAGMENT -> {
                navGraph.setStartDestination(R.id.scheduleFragment)
                // For several destinations, selectedSubject carries the toolbar title rather than
                // a subject.
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.COMING_SOON -> {
                navGraph.setStartDestination(R.id.comingSoonFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.CONTACT_US -> {
                navGraph.setStartDestination(R.id.contactUsFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.CREATE_CLASS -> {
                navGraph.setStartDestination(R.id.createClassroom2)
            }
            BaseMiscDestinations.JOIN_CLASS -> {
                navGraph.setStartDestination(R.id.joinClassroom)
            }
            BaseMiscDestinations.ATTENDANCE_FRAGMENT -> {
                navGraph.setStartDestination(R.id.attendanceFragment)
            }
            BaseMiscDestinations.SETTINGS -> {
                navGraph.setStartDestination(R.id.settingsFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.PRICING -> {
                navGraph.setStartDestination(R.id.pricingFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.SUPPORT_WEB_FRAGMENT -> {
                navGraph.setStartDestination(R.id.supportWebFragment)
            }
            BaseMiscDestinations.WEBVIEW_FRAGMENT -> {
                navGraph.setStartDestination(R.id.webViewFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.WEBVIEW_FOR_AI_CONTENT -> {
                navGraph.setStartDestination(R.id.webViewForAi)
                //we use selected chapter in Ai Content in place of uri
                getBaseMiscViewModel().selectedChapter = getArgs().uri
            }
            BaseMiscDestinations.PROFILE_ADD_DETAILS -> {
                navGraph.setStartDestination(R.id.profileAddDetails)
                // The start screen reads the argument type from profileDetailType.
                getBaseMiscViewModel().profileDetailType = getArgs().type
            }
            BaseMiscDestinations.CHAT_FRAGMENT -> {
                navGraph.setStartDestination(R.id.chatFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.CHATTING_FRAGMENT -> {
                navGraph.setStartDestination(R.id.chattingFragment)
                getBaseMiscViewModel().selectedSubject = getArgs().toolbarTitle
            }
            BaseMiscDestinations.FIND_TEACHER_FRAGMENT -> {
                navGraph.setStartDestination(R.id.findTeacherFragment2)
            }
            BaseMiscDestinations.LIVE_CLASS ->{
                navGraph.setStartDestination(R.id.liveClassFragment)
            }
            BaseMiscDestinations.CREATE_POST_FRAGMENT ->{
                navGraph.setStartDestination(R.id.studentPostingFragment)
            }
            BaseMiscDestinations.NORMAL_PHONE_LOGIN_PROCESS ->{
                navGraph.setStartDestination(R.id.enterPhoneNumberFragment)
            }
            BaseMiscDestinations.QUESTIONNAIRE_FRAGMENT ->{
                navGraph.setStartDestination(R.id.questionAiFragment)
                // Two arguments are copied here: questionFor into questionsType and docId into
                // selectedTopic.
                getBaseMiscViewModel().questionsType = getArgs().questionFor
                getBaseMiscViewModel().selectedTopic = getArgs().docId
            }
            BaseMiscDestinations.FEE_DASHBOARD_WEB_FRAGMENT ->{
                navGraph.setStartDestination(R.id.feeDashBoardWebFragment)
            }
            BaseMiscDestinations.FAQ_FRAGMENT ->{
                navGraph.setStartDestination(R.id.FAQFragment)
            }
            BaseMiscDestinations.SUPPORT_FRAGMENT ->{
                navGraph.setStartDestination(R.id.supportFragment)
            }
        }

        // Passing null gives the start destination no arguments; it reads the values above from
        // the view model instead.
        navController.setGraph(navGraph, null)

    }

    /**
     * Every access in onViewCreated goes through here, so the lazy navArgs are parsed once and
     * then reused.
     */
    private fun getArgs() = navArgs

}
