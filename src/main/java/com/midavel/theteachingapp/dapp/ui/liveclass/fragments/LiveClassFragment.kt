/*
 * Runs the live class screen for both roles. onCreateView reads the current classroom and role
 * from the activity's MainViewModel and wires the buttons, and students attach a Firestore
 * snapshot listener that drives this fragment through its public fields and methods.
 * startJitsiMeeting picks a server by class size, fills JitsiActivity's static fields and launches
 * it. When the teacher comes back, onResume either opens the share screens or asks about ending
 * the class. onDestroyView releases both the listener registration and any pending retry.
 */
package com.midavel.theteachingapp.dapp.ui.liveclass.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import app.assignment.files.ActionClickListener2
import app.click.ClickDispatcher2
import app.listeners.DismissListener
import app.liveclass.LiveClassStateListener
import app.liveclass.VideoExplanationClickListener
import app.navigation.DialogButtonClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.LiveClassFragmentBinding
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import java.net.URL
import liveclass.ActiveParticipant
import liveclass.LiveClassSettings
import org.jitsi.meet.sdk.JitsiMeetUserInfo

/**
 * Live class of the current classroom (BaseMisc LIVE_CLASS). A teacher starts it (app.ui.click.ClickDispatcher#11);
 * a student watches Active_Live_Class/{classId} (LiveClassStateListener) and joins once it is ONGOING.
 */
class LiveClassFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: LiveClassFragmentBinding
    /**
     * Renames the property's Java getter so it does not clash with the explicit
     * getMainViewModel(), which returns the same instance.
     */
    @get:JvmName("mainViewModelDelegate")
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Both stay null when no classroom is loaded, and then listenForClass returns without
     * attaching anything.
     */
    var classId: String? = null
    var className: String? = null
    var liveSettings: LiveClassSettings? = null
    // Set once the meeting was started from a snapshot, so a later ONGOING snapshot does not start it again.
    var unusedFlag = false
    /**
     * True when MainViewModel had a pending intent at creation; scheduleDelayedAction sets it back
     * to false before it posts its retry.
     */
    var openedFromIntent = false
    /**
     * Public and mutable so the class state can be stored here from outside; it starts as FUTURE.
     */
    var currentState = CurrentState.FUTURE
    private var isTeacher = false
    /**
     * Set only by startJitsiMeeting and cleared in onResume for teachers, so the end-class
     * question comes up once per meeting.
     */
    private var meetingStarted = false
    private var registration: ListenerRegistration? = null
    /**
     * Bound to the main looper so the delayed retry runs on the UI thread; onDestroyView removes
     * anything still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun getMainViewModel() = mainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveClassFragmentBinding.inflate(inflater, container, false)
        val classroom = mainViewModel.loadCurrentClassroom()
        classId = classroom?.id
        className = classroom?.name
        // The role is fixed when the view is created, and the button text, click handling,
        // listening and onResume all branch on it.
        isTeacher = mainViewModel.loadAppUser() == AppUser.IS_TEACHER
        // Only records whether a pending intent existed; the intent itself is left untouched here.
        openedFromIntent = mainViewModel.pendingIntent != null
        binding.classNameText.text = className
        binding.startButton.text = getString(if (isTeacher) R.string.conduct_live_class else R.string.join_live_Class)
        // Teachers get the shared dispatcher, while a student's tap re-attaches the class listener
        // and replaces any earlier registration.
        binding.startButton.setOnClickListener(if (isTeacher) app.ui.click.ClickDispatcher(this, 11) else View.OnClickListener { listenForClass() })
        binding.backButton.setOnClickListener(app.click.ClickDispatcher(this, 11))
        binding.label.acceptButton.setOnClickListener(ClickDispatcher2(this, 9))
        binding.arrowImage.setOnClickListener(ActionClickListener2(4, this, requireActivity()))
        binding.videoButton.setOnClickListener(VideoExplanationClickListener(this, false))
        // Students start listening as soon as the view exists, and Firestore delivers the current
        // document first, so a class that is already ONGOING is seen at once.
        if (!isTeacher) listenForClass()
        return binding.root
    }

    /** Student side: (re)attaches the snapshot listener of the active class. */
    private fun listenForClass() {
        // Without a classroom id there is no document to watch.
        val id = classId ?: return
        // Removing the old registration first keeps a single listener alive, whether the call
        // comes from the button, onCreateView or the delayed retry.
        registration?.remove()
        // The path is Classrooms/{id}/Active_Live_Class/{id}, so the class id is also the id of
        // the active document.
        registration = FirebaseFirestore.getInstance().collection("Classrooms").document(id)
            .collection("Active_Live_Class").document(id).addSnapshotListener(LiveClassStateListener(this))
    }

    /** Opened from a live-class notification before the class shows ONGOING: look once more a little later. */
    fun scheduleDelayedAction() {
        openedFromIntent = false
        // isAdded covers the fragment leaving during the five seconds, and onDestroyView also
        // drops the pending call.
        handler.postDelayed({ if (isAdded) listenForClass() }, 5000L)
    }

    fun showMessageDialog(message: String) {
        // Returns without showing anything when the fragment is detached.
        val context = activity ?: return
        MaterialAlertDialogBuilder(context).setMessage(message)
            .setPositiveButton(getString(R.string.ok), null)
            .setOnDismissListener(DismissListener(context, 1, true))
            .show()
    }

    /** The "how live class works" video: India gets liveClassVideoIN, others (or alternate) liveClassVideoOut. */
    fun getLiveVideoUrl(alternate: Boolean): String? {
        val keys = SharedPreferenceHelper.getMainKeys(requireContext())
        // Null keys give null. For example, country code "in" with alternate false picks
        // liveClassVideoIN, and alternate true always picks liveClassVideoOut.
        return if (!alternate && MiscHelperKotlin.getCountryCode(activity) == "in") keys?.liveClassVideoIN else keys?.liveClassVideoOut
    }

    fun startJitsiMeeting() {
        val act = activity ?: return
        val keys = SharedPreferenceHelper.getMainKeys(act)
        // Counts the classroom's student ids; a missing classroom or list counts as 0.
        val students = mainViewModel.loadCurrentClassroom()?.studentIds?.size ?: 0
        // With no maxStudentsForLargeMeeting set the limit is 30: 31 students pick the large
        // server, 1 to 30 pick the normal one, and 0 picks the empty-class server.
        val server = when {
            students == 0 -> keys?.jitsiMeetURLForNoStudents
            students > (keys?.maxStudentsForLargeMeeting ?: 30) -> keys?.jitsiMeetURLForLarge
            else -> keys?.jitsiMeetURL
        } ?: keys?.jitsiMeetURL
        // These static fields are overwritten on every launch, so their values never carry over
        // from an earlier meeting.
        JitsiActivity.classId = classId
        JitsiActivity.studentCount = students
        JitsiActivity.isDemoClass = false
        JitsiActivity.isStudent = !isTeacher
        // The in-class premium tools (recording when Keys forbid it for free, desktop link) need an active subscription.
        JitsiActivity.isPremium = mainViewModel.teacher?.let { mainViewModel.hasActiveSubscription(it) } == true
        JitsiActivity.teacherId = mainViewModel.teacher?.id
        JitsiActivity.studentId = mainViewModel.student?.id
        val userInfo = JitsiMeetUserInfo().apply { displayName = mainViewModel.getCurrentUserName() }
        val options = MiscHelperKotlin.buildJitsiOptions(classId, userInfo)
        if (!server.isNullOrEmpty()) options.setServerURL(URL(server))
        val id = classId
        // Only students register as active participants, under their current user id and name.
        if (!isTeacher && id != null) {
            mainViewModel.updateActiveParticipant(id, ActiveParticipant().apply { this.id = mainViewModel.getCurrentUserId(); name = mainViewModel.getCurrentUserName() })
        }
        // Set before launch so that onResume, which runs when the user comes back from the
        // meeting, knows a meeting took place.
        meetingStarted = true
        JitsiActivity.launch(act, options.build())
    }

    override fun onResume() {
        super.onResume()
        // Back from the meeting, the teacher may end the class (DialogButtonClickListener#1 sets it FINISHED).
        if (isTeacher && meetingStarted) {
            // Cleared first so that later resumes, such as coming back from a share screen, do not
            // ask again.
            meetingStarted = false
            // Recordings saved during the meeting go up as recorded lectures (UploadWorkManager).
            (activity as? MainActivity)?.uploadLiveRecordings(mainViewModel.loadCurrentClassroom())
            // Share Test / Share Resources in the power menu (DispatchingCallback) left the meeting to pick what to share:
            // the tests list or the study material topics open instead of the end-class question.
            val share = when {
                MainActivity.shareTestRequested -> R.id.testPlatformFragment
                MainActivity.shareResourcesRequested -> R.id.baseStudyMaterialFragment
                else -> 0
            }
            // Both static flags are reset here even when neither was set, so each share request is
            // acted on once.
            MainActivity.shareTestRequested = false
            MainActivity.shareResourcesRequested = false
            // A share request wins: the method returns after navigating, and the end-class dialog
            // is skipped.
            if (share != 0) return Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(share)
            MaterialAlertDialogBuilder(requireContext()).setMessage(getString(R.string.are_you_sure_you_want_to_exit_live_class))
                .setPositiveButton(getString(R.string.yes), DialogButtonClickListener(1, this, requireActivity()))
                .setNegativeButton(getString(R.string.no), null)
                .show()
        }
    }

    override fun onDestroyView() {
        // Stops Firestore updates and the pending retry before the views go, since both call back
        // into this fragment.
        registration?.remove()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
