/*
 * Shows a weekly class timetable in a RecyclerView, lets the user submit it and reads a spoken
 * summary on request. onCreateView inflates the layout, wraps its children in a DirectionBinding,
 * sets up the toolbar, logs a screen view and then observes the schedule list of a view model
 * shared with the grandparent fragment. Each emitted list, or seven default days when it is empty,
 * goes to showSchedule, which stores it in scheduleItems and attaches a ScheduleAdapter. The
 * adapter gets this fragment as its ScheduleListener, and onScheduleChanged replaces
 * scheduleItems. Speech playback is toggled from the options menu and stopped when the view is
 * destroyed.
 */
package com.midavel.theteachingapp.dapp.ui.schedule.fragments

import androidx.viewbinding.ViewBindings

import schedule.ScheduleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.DirectionBinding
import app.binding.ToolbarBinding
import app.adapters.DispatchingClickListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.schedule.Day
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import listeners.ScheduleListener
import schedule2.Schedule
import schedule2.Slot

class ScheduleFragment :
    Fragment(), ScheduleListener {

    companion object Helpers {

        /**
         * Does nothing when the fragment is detached, because the activity is null. The nullable
         * cast means a binding already cleared by onDestroyView just skips attaching the adapter.
         */
        @JvmStatic
        fun showSchedule(
            f: ScheduleFragment,
            e: List<Schedule>
        ) {
            f.activity?.let {

                // A userType that is still null counts as not a student.
                val isStudent = f.userType == AppUser.IS_STUDENT
                f.scheduleItems = e

                val adapter =
                    ScheduleAdapter(it, e, f, isStudent)

                val recycler = f.binding?.directionWebView as RecyclerView?
                recycler?.adapter = adapter

            }
        }

    }

    var binding: DirectionBinding? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so first access throws IllegalStateException unless this
     * fragment is nested two levels deep.
     */
    val baseMiscViewModel: BaseMiscViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    /**
     * Stays null until onCreateView loads it from mainViewModel.
     */
    private var userType: AppUser? = null
    var scheduleItems: List<Schedule> = ArrayList()
    /**
     * Set in onCreateOptionsMenu, which must run before onOptionsItemSelected touches the icon.
     */
    private lateinit var actionEndItem: MenuItem



    /**
     * Null values are ignored. For a result it hides the progress layout, shows the button again
     * and toasts success or failure; binding!! throws if this fires after onDestroyView.
     */
    val updateObserver = Observer<Boolean?> {

        it?.let { value ->

            binding!!.run {

                (directionText as RelativeLayout).visibility = View.GONE
                (cardRoot as ExtendedFloatingActionButton).visibility = View.VISIBLE

                if(value)
                    Toast.makeText(activity, getString(R.string.updated), Toast.LENGTH_LONG).show()
                else
                    Toast.makeText(activity, getString(R.string.failed_try_again), Toast.LENGTH_LONG).show()
            }
        }
    }

    private val scheduleObserver = Observer<List<Schedule>?> { list ->
        list?.let { scheduleList ->
            when {
                // Nothing saved yet: show a default 9-10 slot for every day of the week
                scheduleList.isNullOrEmpty() -> {
                    val newList = ArrayList<Schedule>().apply {
                        // The loop index is used both as the schedule id and to pick the day, so 1
                        // gives Monday and 7 gives Sunday; the else branch cannot be reached.
                        for (item in 1..7) {
                            // Each day gets its own slot list holding one slot from 9 to 10.
                            val slots = ArrayList<Slot>().apply {
                                val (start, endTime) = 9 to 10
                                add(Slot(start, endTime, 0, 0))
                            }
                            val day = when (item) {
                                1 -> Day.MONDAY
                                2 -> Day.TUESDAY
                                3 -> Day.WEDNESDAY
                                4 -> Day.THURSDAY
                                5 -> Day.FRIDAY
                                6 -> Day.SATURDAY
                                7 -> Day.SUNDAY
                                else -> Day.MONDAY
                            }
                            add(
                                Schedule(
                                    item, day, slots
                                )
                            )
                        }
                    }
                    showSchedule(this@ScheduleFragment, newList)
                }
                else -> showSchedule(this@ScheduleFragment, scheduleList)
            }
        }
    }



    /**
     * Keeps the latest list handed back through the listener, replacing what showSchedule stored.
     */
    override fun onScheduleChanged(data: List<Schedule>) {
        scheduleItems = data
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.text_to_speech_menu, menu)
        // Keeps the speech item so its icon can be swapped between play and pause later.
        actionEndItem = menu.findItem(R.id.text_to_speech)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view: View = inflater
            .inflate(R.layout.schedule_layout, container, false).run {

                // Looks up a direct child and fails with the resource name when it is absent
                fun requireChild(id: Int): View =
                    ViewBindings.findChildViewById<View>(this, id)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

                val progressBar = requireChild(R.id.progress_bar) as RelativeLayout
                val recyclerStudent = requireChild(R.id.recycler_view) as RecyclerView
                val submitButton = requireChild(R.id.submit) as ExtendedFloatingActionButton
                val myToolbar = requireChild(R.id.toolbar_view) as Toolbar

                // The same Toolbar fills both arguments.
                val toolbarSet = ToolbarBinding(myToolbar, myToolbar)
                
                binding = DirectionBinding(
                    this as RelativeLayout,
                    progressBar,
                    recyclerStudent,
                    submitButton,
                    toolbarSet,
                    4
                )
                binding!!.root
            }

        // Logs a screen_view analytics event named after the schedule screen. The cast throws if
        // the host is not MainActivity.
        activity?.let {

            val itemName = ScreenName.SCHEDULE_SCREEN.toString()
            it as MainActivity

            it.firebaseAnalytics.logEvent(
                "screen_view",
                Bundle().apply {
                    putString("screen_name", itemName)
                }
            )
        }

        userType = mainViewModel.loadAppUser()
        // If no classroom is loaded, the safe call puts the text "null" into the title.
        val title = "${getString(R.string.timetable_for)} ${mainViewModel.loadCurrentClassroom()?.name}"
        (binding!!.titleText as ToolbarBinding).toolbar.title = title

        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar((binding!!.titleText as ToolbarBinding).toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true)

        (binding!!.cardRoot as ExtendedFloatingActionButton).setOnClickListener(
            DispatchingClickListener(8, appCompatActivity, this)
        )

        baseMiscViewModel.run {

            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never
            // reach a cleared binding.
            scheduleList.observe(viewLifecycleOwner) { scheduleObserver.onChanged(it as List<Schedule>?) }
            observeLiveClassSchedule()
        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Speech is stopped only if it is playing. Errors are printed rather than thrown, so the
        // binding is still released below.
        try {
            MainActivity.textToSpeech?.run {
                if (isSpeaking)
                    stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding = null
    }

    /**
     * Handles only the speech item and returns true for it. Other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.text_to_speech -> {
            activity?.let {
                when {
                    // While speaking, it switches to the play icon and stops the speech. Otherwise
                    // it switches to the pause icon, greets the current user by name and then
                    // reads the schedule text.
                    MainActivity.textToSpeech?.isSpeaking == true -> {
                        actionEndItem.icon = ContextCompat.getDrawable(it, R.drawable.icon_sound)
                        try {
                            MainActivity.textToSpeech?.run {
                                if (isSpeaking)
                                    stop()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {

                        actionEndItem.icon = ContextCompat.getDrawable(it, R.drawable.icon_pause_sound)
                        MiscHelperKotlin.speakText(it, "${getString(R.string.hello)} ${mainViewModel.getCurrentUserName()}", null)

                        val string = getString(R.string.schedule_speak_text)
                        MiscHelperKotlin.speakAloud(it, string)
                    }

                }
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

}
