/*
 * Runs the find-student screen. It sets up a toolbar with a help menu. If preferences mark the
 * find-student intro as shown, it attaches a ViewPager2 of tabs to a TabLayout; otherwise it
 * navigates to the generic intro. Once the view exists, it consumes any notification intent left
 * in MainViewModel.pendingIntent. Both view models are activity-scoped and outlive this fragment,
 * so onDestroy resets the selection fields this screen leaves behind.
 */
package com.midavel.theteachingapp.dapp.ui.findstudent.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.binding.FindStudentTabBinding
import app.binding.ToolbarBinding
import app.findstudent.TabFragmentAdapter
import app.runnables.MultiDispatchRunnable
import app.runtime.MultiCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.enum_.GenericIntroType
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FindStudentTabFragment : Fragment() {


    /**
     * Nullable because it exists only from onCreateView onwards; the non-null assertions below
     * depend on inflate having run first.
     */
    var binding: FindStudentTabBinding? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    private val teacherStudentViewModel: BaseFindTeacherStudent by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FindStudentTabBinding.inflate(inflater, container)

        val pagerHolder = binding?.pagerHolder as ToolbarBinding
        pagerHolder.toolbar.title = getString(R.string.find_student)

        val activity = (activity as AppCompatActivity?)
        // Without an attached activity this whole block is skipped, and the root comes back with
        // no toolbar, menu or tabs.
        if (activity != null) {
            activity.setSupportActionBar(pagerHolder.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)

            // The intro counts as shown once its type is stored as true in the app preferences
            val sharedPreferences = activity.getSharedPreferences(
                activity.getString(R.string.smart_app_shared_pref),
                Context.MODE_PRIVATE
            )
            val genericIntroShown =
                sharedPreferences.getBoolean(GenericIntroType.FIND_STUDENT.toString(), false)

            // A missing key reads as false, so a first visit goes straight to the intro and no
            // tabs are built in this pass.
            if (!genericIntroShown) {
                openIntro()
            } else {

                (binding!!.toolbarHolder as ViewPager2).adapter = TabFragmentAdapter(this)
                val mediator = TabLayoutMediator(
                    binding!!.view as TabLayout, binding!!.toolbarHolder as ViewPager2,
                    MultiCallback(this, 13)
                )
                // The adapter must already be set on the pager, because TabLayoutMediator reads it
                // when attaching and fails if there is none.
                mediator.attach()
            }
        }

        return binding!!.getLinearRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without these resets, the activity-scoped view model would still hold the chosen student
        // and apply response the next time this screen opens.
        teacherStudentViewModel.studentObject.value = null
        teacherStudentViewModel.chatPostId = null
        teacherStudentViewModel.applyResponse.value = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help icon reopens the intro and consumes the event; every other item falls through
        // to the default handling.
        return if (item.itemId == R.id.help_icon) {
            openIntro()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    fun openIntro() {
        // The intro type is written to the shared view model before navigating, so it is in place
        // before the intro destination is created.
        mainViewModel.introType = GenericIntroType.FIND_STUDENT
        val action =
            ActionOnlyNavDirections(R.id.action_findStudentTabFragment_to_genericIntroFragment)
        val controller by lazy {
            // The controller is looked up on the host activity's nav_host_fragment, so context
            // must be an Activity or the cast fails.
            Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
        controller?.navigate(action)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu_intro, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mainViewModel.pendingIntent != null) {

            val extras = mainViewModel.pendingIntent
            if (extras != null) {

                // A null or unknown data_type matches no branch, but the intent is still cleared
                // below.
                when (extras.getStringExtra("data_type")) {
                    "NEW_POST_REVIEW" -> {

                        val postId = extras.getStringExtra("post_id")
                        mainViewModel.currentUserId = postId

                    }
                    "PROPOSAL_CREATED" -> {

                        val handler = Handler(Looper.getMainLooper())

                        // The runnable is posted to the main thread with a 500 ms delay, after
                        // this view has been created.
                        handler.postDelayed(MultiDispatchRunnable(this, 15), 500)
                    }
                    "POST_CHAT_MSG" -> {

                        val id = extras.getStringExtra("post_chat_id")
                        // The chat id is left in pendingName for TeacherChatFragment's observer,
                        // which opens the matching chat once a non-empty list arrives.
                        mainViewModel.pendingName = id


                        val handler = Handler(Looper.getMainLooper())

                        handler.postDelayed(MultiDispatchRunnable(this, 15), 500)
                    }
                }

                // Clearing it means one notification is handled only once, even if the view is
                // created again.
                mainViewModel.pendingIntent = null
            }


        }
    }

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }


}

// The view model keeps no chat post id, so clearing it has nothing to clear.
private var BaseFindTeacherStudent.chatPostId: String?
    get() = null
    set(@Suppress("UNUSED_PARAMETER") value) {}
