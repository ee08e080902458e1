/*
 * Hosts the find-teacher screen, with a toolbar, a tab strip bound to a ViewPager2 and a card that
 * is shown or hidden from a teacher-check result. onCreate installs a back handler that asks for
 * confirmation. onCreateView wires the toolbar, pager and tabs, and starts a teacher lookup when a
 * learning request with a current id exists. onViewCreated may move the pager after a delay. Both
 * view models are activity-scoped, so their state is shared with other screens and is reset in
 * onDestroy.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import com.midavel.theteachingapp.utils.MiscHelperKotlin
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.FindStudentTabBinding
import app.binding.ToolbarBinding
import app.dialogs.DialogClickListener2
import app.dispatch.TaskRunnable
import app.dispatch3.DispatchingCallback
import app.listeners.DismissDialogListener
import app.listeners2.FindTeacherToBaseMiscDirections
import app.listeners2.PostDetailPagerAdapter
import androidx.activity.OnBackPressedCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.common.enum_.GenericIntroType
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FindTeacherTabFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FindStudentTabBinding
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the activity, so values written here survive this fragment and are seen by other
     * fragments of the same activity.
     */
    val studentViewModel: BaseFindTeacherStudent by activityViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback to it, so back handling
        // reverts once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isEnabled) {
                        // The callback itself is handed to the positive-button listener together
                        // with the fragment.
                        val callback = this
                        val context = this@FindTeacherTabFragment.context
                        // When the fragment is detached there is no context, so the back press is
                        // consumed without any dialog.
                        if (context != null) {
                            MaterialAlertDialogBuilder(context).apply {
                                setMessage("Are you sure you want to go back?")
                                setNegativeButton(
                                    context.getString(R.string.no),
                                    DismissDialogListener(4)
                                )
                                setPositiveButton(
                                    context.getString(R.string.yes),
                                    DialogClickListener2(1, callback, this@FindTeacherTabFragment)
                                )
                                show()
                            }
                        }
                    }
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val classroomIds = mainViewModel.student?.classroomIds
        // The student menu is used only when classroomIds is non-null and empty, with
        // joinClassroom hidden; a null student, null ids or a non-empty list all fall to the intro
        // menu.
        if (classroomIds != null && classroomIds.isEmpty()){
            inflater.inflate(R.menu.student_post_detail_menu,menu)
            val findTeacherItem = menu.findItem(R.id.joinClassroom)
            findTeacherItem?.isVisible = false
            super.onCreateOptionsMenu(menu, inflater)
        }else{
            inflater.inflate(R.menu.toolbar_menu_intro,menu)
            super.onCreateOptionsMenu(menu, inflater)
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FindStudentTabBinding.inflate(inflater, container)
        // Safe cast, so without an AppCompatActivity none of the setup below runs, yet the root
        // view is still returned.
        val activity = activity as AppCompatActivity?
        if (activity != null) {
            activity.setSupportActionBar((binding.pagerHolder as ToolbarBinding).toolbar)
            val supportActionBar = activity.supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Without this the framework does not call onCreateOptionsMenu or
            // onOptionsItemSelected for this fragment.
            setHasOptionsMenu(true)
            (binding.pagerHolder as ToolbarBinding).toolbar.title = getString(R.string.find_teacher)
            (binding.toolbarHolder as ViewPager2).adapter = PostDetailPagerAdapter(this)
            // The adapter is set on the line before because TabLayoutMediator.attach throws if the
            // ViewPager2 has no adapter.
            TabLayoutMediator(
                binding.view as TabLayout,
                binding.toolbarHolder as ViewPager2,
                DispatchingCallback(this, 13)
            ).attach()


            // The lookup runs only when both the request and its currentIDForLearning are
            // non-null; otherwise the card keeps its layout visibility.
            val request = studentViewModel.learningRequest
            if (request != null) {
                val childId = request.currentIDForLearning
                if (childId != null) {
                    // Observing with viewLifecycleOwner drops the observer when the view is
                    // destroyed; a null result leaves the card unchanged.
                    studentViewModel.teacherCheckingResponse.observe(viewLifecycleOwner) { result ->
                        when (result) {
                            true -> {
                                binding.card.visibility = View.VISIBLE
                                binding.card.setOnClickListener(FragmentClickListener(this, 0))
                            }

                            false -> {
                                binding.card.visibility = View.GONE
                            }

                            else -> {}
                        }
                    }

                    // A null country code is replaced so the lookup always receives a non-null
                    // string.
                    val countryCode = MiscHelperKotlin.getCountryCode(this.activity) ?: ""
                    studentViewModel.findAvailableTeachers(
                        subject = childId,
                        countryCode = countryCode
                    )
                }
            }
        }
        return binding.linearRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view models are activity-scoped and outlive this fragment, so the request, student
        // and apply state are cleared here unless the activity is being recreated. Otherwise the
        // next visit would start from stale values.
        if (activity?.isChangingConfigurations == true) return
        // Clearing these prevents the next visit from starting with stale values; this clearing is
        // skipped during configuration changes.
        studentViewModel.studentObject.value = null
        studentViewModel.learningRequest = null
        studentViewModel.applyResponse.value = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.logout -> {
                activity?.let { MiscHelperKotlin.clearUserSession(it) }
            }

            R.id.help_icon -> {
                // Written to the shared view model before navigating, so the value is already in
                // place when the intro destination opens.
                mainViewModel.introType = GenericIntroType.FIND_TEACHER
                val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
                mainNavController?.navigate(
                    R.id.action_findTeacherTabFragment_to_genericIntroFragment,
                    Bundle(),
                    null
                )
            }
            R.id.joinClassroom -> {
                mainViewModel.isTestSubmitted = true
                val directions = FindTeacherToBaseMiscDirections()
                val destinations = BaseMiscDestinations.JOIN_CLASS
                // The destination type travels in the directions' argument bundle under the key
                // destination_type.
                directions.arguments.put("destination_type", destinations)
                val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
                mainNavController?.navigate(directions)
            }

            R.id.change -> {
                // The map clears currentIDForLearning on the student record.
                val updateMap = HashMap<String, Any?>()
                val student = mainViewModel.student
                val id = student?.id
                updateMap["currentIDForLearning"] = null
                updateMap["currentIDForLearning"] = null
                // The observer is registered before the update call so its result is not missed;
                // on true, MainActivity is started and finishAffinity closes every activity below
                // it in the task.
                studentViewModel.profileUpdated.observe(viewLifecycleOwner){
                    if (it == true){
                        activity?.apply {
                            startActivity(Intent(this,MainActivity::class.java))
                            finishAffinity()
                        }
                    }
                }
                // With no student or no id, no update is sent, but the observer above stays
                // registered.
                if (id != null) {
                    studentViewModel.updateStudentProfile(id,updateMap)
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Every item matched above is reported as handled; other items go to the superclass.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pending name takes priority: after 500 ms on the main thread the pager moves to index
        // 2, the third page.
        if (mainViewModel.pendingName != null){
            Handler(Looper.getMainLooper()).postDelayed(
                { (binding.toolbarHolder as ViewPager2).currentItem = 2 },
                500
            )
        }else{
            // Comparing with true treats null as false; the flag is reset before posting, so the
            // delayed task runs once per pending join.
            if (mainViewModel.isJoinPending == true){
                mainViewModel.isJoinPending = false
                Handler(Looper.getMainLooper()).postDelayed(
                    TaskRunnable(this, 12),
                    500
                )
            }
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
