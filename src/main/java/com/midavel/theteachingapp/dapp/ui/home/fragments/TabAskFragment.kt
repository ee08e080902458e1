/*
 * Shows the current classroom's members in two tabs: students on tab 0 and co-teachers on tab 1,
 * where a toggle switches between current and pending teachers. refreshContent asks the
 * grandparent-scoped BaseHomeViewModel to fetch teachers and students, but only when the classroom
 * id differs from lastSelectedId. The view model answers through Boolean LiveData, and the
 * observers here rebuild the RecyclerView adapter through updateStudentList or updateTeacherList.
 * Adapter and action-sheet callbacks come back through the listener interfaces. Remove, accept and
 * reject each show the progress bar, register a result observer and then call the view model.
 * Every view access needs the binding, which exists only between onCreateView and onDestroyView.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.navigation.Navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.adapters2.StudentListAdapter
import app.adapters2.TeacherListAdapter
import app.chat.model2.ChattingFragmentDetails
import app.click.ClickRouter
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.tabs.TabLayout
import app.binding.ScheduleBinding
import app.helpers.DismissBackListener
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.home.StudentListActionSheet
import listeners.StudentActionListener
import listeners.TeacherActionListener
import listeners.TeacherSelectionListener
import app.model3.TeacherProfile
import app.model3.UserProfile
import app.navargs.ActionBaseHomeToBaseMisc

class TabAskFragment : Fragment(), StudentActionListener, TeacherSelectionListener,
    TeacherActionListener {

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Acts only while tab 0 is selected and pendingList is non-null. A non-empty list gets a
         * StudentListAdapter fed with just its UserProfile entries and the createdByEducate flag,
         * which defaults to false. studentListResponse is then reset to null, so that a stale true
         * is not delivered again when a new observer is attached.
         */
        fun TabAskFragment.updateStudentList() {
            if (binding.tabLayout.selectedTabPosition == 0) {
                getHomeViewModel().pendingList?.apply {
                    if (isNotEmpty()) {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.addStudentCard.visibility = View.VISIBLE
                        binding.noStudentView.root.visibility = View.GONE
                        binding.recyclerView.adapter = StudentListAdapter(requireActivity(),
                            filterIsInstance<UserProfile>(),
                            this@updateStudentList,
                            getMainViewModel().loadCurrentClassroom()?.createdByEducate ?: false)
                        getHomeViewModel().studentListResponse.value = null
                    } else {
                        // An empty list hides the RecyclerView but leaves the empty-state view's
                        // visibility as it was.
                        binding.recyclerView.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Only valid between onCreateView and onDestroyView
    private var _binding: ScheduleBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, including
     * from late LiveData or dialog callbacks.
     */
    val binding get() = _binding!!
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Shares one BaseHomeViewModel instance with the grandparent fragment. requireParentFragment
     * throws if this fragment is not nested two levels deep.
     */
    private val homeViewModel: BaseHomeViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    /**
     * Holds the classroom id whose lists were last requested. Setting it to null makes the next
     * refreshContent fetch again even for the same classroom.
     */
    private var lastSelectedId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ScheduleBinding.inflate(inflater, container, false)
        try {
            // If registering this observer throws, the exception is only printed, and the fragment
            // then runs without refreshing on classroom changes.
            mainViewModel.currentClassroomChanged.observe(viewLifecycleOwner, refreshObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.addStudentCard.setOnClickListener(ClickRouter(this, 13))
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // LiveData hands a new observer its current value at once, which is why the responses are
        // reset to null elsewhere.
        getHomeViewModel().studentListResponse.observe(viewLifecycleOwner, studentListObserver)
        getHomeViewModel().teacherListResponse.observe(viewLifecycleOwner, teacherListObserver)
        // Checked before the listener is attached, so this initial selection does not trigger
        // the toggle listener.
        binding.toggleGroup.check(R.id.current)
        updatePendingButtonText()
        // Any button change in the toggle group rebuilds the teacher list, and updateTeacherList
        // ignores the call unless tab 1 is showing.
        binding.toggleGroup.addOnButtonCheckedListener { _, _, _ -> updateTeacherList() }
        if (binding.tabLayout.selectedTabPosition == 0) {
            showNoStudentView()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // On tab 1 the toggle and the add-co-teacher card appear only when the logged-in
            // teacher's id equals the classroom's instituteId. Two nulls also count as equal in
            // Kotlin's ==.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    binding.toggleGroup.visibility = View.GONE
                    binding.addStudentText.text = getString(R.string.add_student)
                    binding.addStudentCard.visibility = View.VISIBLE
                    updateStudentList()
                    showNoStudentView()
                } else if (tab?.position == 1) {
                    binding.toggleGroup.visibility =
                        if (getMainViewModel().teacher?.id == getMainViewModel().loadCurrentClassroom()?.instituteId) View.VISIBLE else View.GONE
                    if (getMainViewModel().teacher?.id == getMainViewModel().loadCurrentClassroom()?.instituteId) {
                        binding.addStudentText.text = getString(R.string.add_co_teachers)
                        binding.addStudentCard.visibility = View.VISIBLE
                    } else {
                        binding.addStudentCard.visibility = View.GONE
                    }
                    updateTeacherList()
                }
            }
        })
        // lastSelectedId is a fragment field, so it survives view recreation. Coming back to the
        // same classroom therefore skips the fetch.
        refreshContent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clears the student result so a recreated view does not replay an old success.
        getHomeViewModel().studentListResponse.value = null
    }

    /**
     * null means the value was reset and is ignored. true rebuilds the student list. false shows
     * the empty-state view instead of the list.
     */
    private val studentListObserver = Observer<Boolean?> {
        if (it != null) {
            binding.progressBar.visibility = View.GONE
            if (it) {
                updateStudentList()
            } else {
                binding.progressBar.visibility = View.GONE
                binding.noStudentView.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * A false result only hides the progress bar, so whatever list was shown before stays on
     * screen.
     */
    private val teacherListObserver = Observer<Boolean?> {
        if (it != null) {
            binding.progressBar.visibility = View.GONE
            if (it) {
                updateTeacherList()
            }
        }
    }

    /**
     * The chat id is the student id followed by the teacher id, e.g. "s9" + "t1" = "s9t1".
     * clientId strips the teacher id from it, giving "s9". If there is no teacher, clientId is
     * null and chatId ends in the text "null".
     */
    override fun goToChatting(student: UserProfile) {
        val chatId = "${student.id}${getMainViewModel().teacher?.id}"
        val clientId = getMainViewModel().teacher?.id?.let { chatId.replace(it, "") }
        lastSelectedId = null
        // The chat details are parked in the activity-scoped MainViewModel's pricingPlan property
        // before navigating, so they outlive this fragment's navigation.
        getMainViewModel().pricingPlan = ChattingFragmentDetails(
            chatId = chatId,
            senderId = getMainViewModel().teacher?.id,
            chatName = student.name,
            senderName = getMainViewModel().teacher?.name,
            isGroup = false,
            otherUserId = clientId,
            otherUserType = AppUser.IS_STUDENT
        )
        val action = ActionBaseHomeToBaseMisc()
        action.destinationType = BaseMiscDestinations.CHATTING_FRAGMENT
        // Looks up the activity's nav_host_fragment controller. The cast throws if the fragment is
        // detached and context is null.
        val mainNavController by lazy {
            Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        }
        mainNavController?.navigate(action)
    }

    override fun onCallClicked(student: UserProfile) {
        val context: Context? = activity
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
            // permission. A failure, such as no dialer app being present, is printed and otherwise
            // ignored.
            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", student.phone, null))
            context?.startActivity(dialIntent)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Both blocks run only when the current classroom id differs from lastSelectedId. The teacher
     * ids gathered are pending plus current, minus the institute's own id. For example, pending
     * ["a"], teachers ["inst","b"] and instituteId "inst" give ["a","b"], which triggers a fetch.
     * Teachers ["inst"] alone leaves the list empty and shows the empty-state view.
     */
    fun refreshContent() {
        //teacher
        if (lastSelectedId != getMainViewModel().loadCurrentClassroom()?.id) {
            val instructorIds = ArrayList<String?>()
            getMainViewModel().loadCurrentClassroom()?.pendingTeacherIds?.let {
                instructorIds.addAll(
                    it
                )
            }
            getMainViewModel().loadCurrentClassroom()?.teacherIds?.let { instructorIds.addAll(it) }
            // ArrayList.remove drops only the first matching entry.
            instructorIds.remove(getMainViewModel().loadCurrentClassroom()?.instituteId)
            if (instructorIds.isEmpty()) {
                binding.progressBar.visibility = View.GONE
                binding.noStudentView.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.addStudentCard.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                getHomeViewModel().fetchTeachers(
                    getMainViewModel().getCurrentClassroomId(),
                    getMainViewModel().loadCurrentClassroom()?.instituteId ?: "",
                    true
                )
            }
        }

        //student
        if (lastSelectedId != getMainViewModel().loadCurrentClassroom()?.id) {
            getMainViewModel().loadCurrentClassroom()?.studentIds?.let { studentIds ->
                if (studentIds.isEmpty()) {
                    binding.progressBar.visibility = View.GONE
                    binding.noStudentView.root.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.addStudentCard.visibility = View.VISIBLE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    getHomeViewModel().fetchStudents(getMainViewModel().getCurrentClassroomId())
                }
            }
        }
        // Recorded as soon as the fetches are requested, not when they finish.
        lastSelectedId = getMainViewModel().loadCurrentClassroom()?.id
    }

    /**
     * Both TeacherSelectionListener callbacks are implemented with empty bodies.
     */
    override fun onTeacherDismissed(teacher: TeacherProfile) {
    }

    override fun onTeacherSelected(teacher: TeacherProfile) {
    }

    /**
     * The action sheet reports back through this fragment as its StudentActionListener. It is
     * shown only while an activity is attached.
     */
    override fun onStudentActionClicked(student: UserProfile) {
        val actionSheet = StudentListActionSheet(
            student, this,
            getMainViewModel().loadCurrentClassroom()?.createdByEducate ?: false
        )
        activity?.apply {
            actionSheet.show(supportFragmentManager, "StudentListActionSheet")
        }
    }

    override fun onRemoveStudent(student: UserProfile) {
        binding.progressBar.visibility = View.VISIBLE
        // Registering the same observer again with the same owner is accepted by LiveData, so
        // repeated removals do not throw.
        getMainViewModel().removeStudentResponse.observe(viewLifecycleOwner, removeStudentObserver)
        getMainViewModel().removeStudentFromClassroom(
            student,
            getMainViewModel().getCurrentClassroomId()
        )
    }

    /**
     * On success lastSelectedId is cleared, so refreshContent reloads both lists for the same
     * classroom. On failure a dialog is shown and the lists stay unchanged.
     */
    private val removeStudentObserver = Observer<Boolean> {
        if (it != null) {
            binding.progressBar.visibility = View.GONE
            if (it) {
                lastSelectedId = null
                refreshContent()
            } else {
                activity?.let { activity ->
                    MaterialAlertDialogBuilder(activity).setTitle(getString(R.string.error_removing_student))
                        .setMessage(getString(R.string.please_try_again))
                        .setOnDismissListener(DismissListener(activity, 1, false))
                        .setPositiveButton(activity.getString(R.string.ok), null).show()
                }
            }
        }
    }

    /**
     * The co-teacher limit comes from the stored main keys and defaults to 1. The count excludes
     * one entry of teacherIds. For example, 3 teacherIds give 2 co-teachers, and with a limit of 2
     * the dialog appears and no request is sent. A null teacherIds gives (1) - 1 = 0.
     */
    override fun onAcceptTeacher(teacher: TeacherProfile) {
        activity?.let { activity ->
            val maxCoTeachersAllowed =
                SharedPreferenceHelper.getMainKeys(activity)?.maxCoTeachersAllowed ?: 1
            val coTeachersSize = (getMainViewModel().loadCurrentClassroom()?.teacherIds?.size ?: 1) - 1
            if (coTeachersSize >= maxCoTeachersAllowed) {
                MaterialAlertDialogBuilder(activity)
                    .setMessage("You can add up to $maxCoTeachersAllowed Co-Teacher to your class. To add more, you need to contact us from the support section.")
                    .setOnDismissListener(DismissBackListener(activity, false))
                    .setPositiveButton(activity.getString(R.string.ok), null).show()
                // This return leaves onAcceptTeacher entirely, not just the let block.
                return
            }else{
                binding.progressBar.visibility = View.VISIBLE
                getHomeViewModel().classroomRequestedAccepted.observe(
                    viewLifecycleOwner,
                    acceptRequestObserver
                )
                // The request goes out only if both the classroom id and the teacher id are
                // non-null. Otherwise the progress bar stays visible.
                getMainViewModel().loadCurrentClassroom()?.id?.let { classRoomId ->
                    teacher.id?.let { teacherId ->
                        getHomeViewModel().instituteAcceptRequest(classRoomId, teacherId)
                    }
                }
            }
        }
    }

    /**
     * Receives the accepted teacher's id. The progress bar is hidden before the null check, so a
     * null value still clears it.
     */
    private val acceptRequestObserver = Observer<String> {
        binding.progressBar.visibility = View.GONE
        if (it != null) {
            try {
                // Moves the id from pending to current on the cached classroom object, so the list
                // filter and the pending count update without a refetch. Any exception, such as
                // requireActivity failing after detach, is swallowed.
                getMainViewModel().loadCurrentClassroom()?.apply { pendingTeacherIds = pendingTeacherIds - it; teacherIds = teacherIds + it }
                updateTeacherList()
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.teacher_request_accepted),
                    Toast.LENGTH_LONG
                )
                    .show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same flow as accepting, but with no co-teacher limit check.
     */
    override fun onRejectTeacher(teacher: TeacherProfile) {
        binding.progressBar.visibility = View.VISIBLE
        getHomeViewModel().classroomRequestedRejected.observe(
            viewLifecycleOwner,
            rejectRequestObserver
        )
        getMainViewModel().loadCurrentClassroom()?.id?.let { classRoomId ->
            teacher.id?.let { teacherId ->
                getHomeViewModel().instituteRejectRequest(classRoomId, teacherId)
            }
        }
    }

    private val rejectRequestObserver = Observer<String> {
        binding.progressBar.visibility = View.GONE
        if (it != null) {
            try {
                // A rejected id is only dropped from the pending ids. It is not added to
                // teacherIds.
                getMainViewModel().loadCurrentClassroom()?.apply { pendingTeacherIds = pendingTeacherIds - it }
                updateTeacherList()
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.teacher_request_rejected),
                    Toast.LENGTH_LONG
                )
                    .show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets only the empty-state text and the student image. Visibility is left to the callers.
     */
    fun showNoStudentView() {
        binding.noStudentView.editButton.text = getString(R.string.no_student_in_this_classroom)
        activity?.let {
            Glide.with(it).load(R.drawable.icon_student_avatar)
                .into(binding.noStudentView.studentImageView)
        }
    }

    /**
     * Works only on tab 1. An empty or null teachers cache shows the empty-state view with the
     * teacher image and keeps whatever text it had before. Otherwise fetched teachers are filtered
     * by the toggle. For example, teachers [a,b,c] with pendingTeacherIds [b] show [b] under
     * pending, and teacherIds [inst,a] show [a] under current.
     */
    fun updateTeacherList() {
        if (binding.tabLayout.selectedTabPosition != 1) return
        updatePendingButtonText()
        if (getHomeViewModel().teachers.isNullOrEmpty()) {
            activity?.let {
                Glide.with(it).load(R.drawable.icon_teacher_3d)
                    .into(binding.noStudentView.studentImageView)
            }
            binding.noStudentView.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }
        val isClickedOnPending = binding.toggleGroup.checkedButtonId == R.id.pending
        val instructors = ArrayList<TeacherProfile>()
        getHomeViewModel().teachers?.apply {
            if (isClickedOnPending) {
                for (e in this) {
                    if (getMainViewModel().loadCurrentClassroom()?.pendingTeacherIds?.contains(e.id)
                            ?: false
                    ) instructors.add(e)
                }
                if (instructors.isEmpty()) {
                    activity?.let {
                        Glide.with(it).load(R.drawable.icon_teacher_3d)
                            .into(binding.noStudentView.studentImageView)
                        binding.noStudentView.editButton.text =
                            getString(R.string.no_pending_request_from_teacher)
                    }
                    binding.noStudentView.root.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    return
                }
            } else {
                for (e in this) {
                    if (getMainViewModel().loadCurrentClassroom()?.teacherIds?.contains(e.id)
                            ?: false
                    ) instructors.add(e)
                }
                if (instructors.isEmpty()) {
                    activity?.let {
                        Glide.with(it).load(R.drawable.icon_teacher_3d)
                            .into(binding.noStudentView.studentImageView)
                        binding.noStudentView.editButton.text =
                            getString(R.string.no_coteacher_in_this_class)
                    }
                    binding.noStudentView.root.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    return
                }
            }
            binding.recyclerView.visibility = View.VISIBLE
            // The add card is shown only when the logged-in teacher owns the classroom, that is,
            // when their id matches instituteId.
            binding.addStudentCard.visibility =
                if (getMainViewModel().teacher?.id == getMainViewModel().loadCurrentClassroom()?.instituteId) View.VISIBLE else View.GONE
            binding.noStudentView.root.visibility = View.GONE
            // The adapter is told whether it is listing pending requests.
            binding.recyclerView.adapter = TeacherListAdapter(
                requireActivity(),
                instructors,
                this@TabAskFragment,
                isClickedOnPending
            )
            getHomeViewModel().studentListResponse.value = null
        }
    }

    /**
     * With 2 pending ids the label reads "<pending_request text> (2)". A null or zero count shows
     * the plain label.
     */
    fun updatePendingButtonText() {
        val pendingIds = getMainViewModel().loadCurrentClassroom()?.pendingTeacherIds?.size
        if (pendingIds == null || pendingIds == 0) {
            binding.pendingButton.text = getString(R.string.pending_request)
        } else {
            binding.pendingButton.text =
                "${getString(R.string.pending_request)} ($pendingIds)"
        }
    }

    /**
     * Only true triggers a refresh, and refreshContent still skips the fetch if the classroom id
     * has not changed.
     */
    private val refreshObserver = Observer<Boolean> {
        if (it != null) {
            if (it) refreshContent()
        }
    }

    /**
     * Gives this function its own JVM name, matching the pattern used for the main view model
     * getter.
     */
    @JvmName("homeViewModelOf")
    fun getHomeViewModel(): BaseHomeViewModel = homeViewModel
    /**
     * mainViewModel is public, so its generated JVM getter is already named getMainViewModel. This
     * JvmName gives the function a different JVM name so that both can exist.
     */
    @JvmName("mainViewModelOf")
    fun getMainViewModel(): MainViewModel = mainViewModel
}
