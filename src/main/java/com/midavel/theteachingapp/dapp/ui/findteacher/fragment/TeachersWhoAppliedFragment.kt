/*
 * Lists the teachers who applied to the current learning request and lets the student open a
 * teacher's profile, start a chat, or send an invitation. onCreateView asks FindTeacherViewModel
 * for the applicants of the request's document id, and applyListObserver either fills the first
 * list or shows an empty state. TestEventListener's onStart and onError both go through
 * startChatWithTeacher, which first creates a chat. submitObserver then takes the returned chat id
 * and either opens the chat (onStart) or sends a Proposal (onError), whose result reaches
 * invitationResultObserver. The fields selectedTeacher, isTeacherInvite and chatInfo carry state
 * between these asynchronous steps.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import com.midavel.theteachingapp.utils.logAppAction
import com.bumptech.glide.Glide
import app.listeners.MiscHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.adapters.TeacherApplicantsAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.TeacherChatBinding
import app.callbacks2.TestEventListener
import app.chat.model2.ChattingFragmentDetails
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.ChatViewModel
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.FieldValue
import app.helpers.DismissBackListener
import app.listeners.DismissListener
import app.model3.TeacherProfile
import app.request.Proposal

class TeachersWhoAppliedFragment : Fragment(),TestEventListener {

    private var binding: TeacherChatBinding? = null
    /**
     * Activity-scoped, so the student it holds and the razorPayOrderId and pricingPlan written
     * here are shared with other fragments of the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * Fragment-scoped: its applicant list, chat-creation response and proposal result belong to
     * this screen only.
     */
    private val findTeacherViewModel: FindTeacherViewModel by viewModels()
    /**
     * Activity-scoped. Its learningRequest supplies the post id, subjects and budget, and it
     * receives proposal and canSendProposal before the chat screen opens.
     */
    private val baseFindTeacherStudentViewModel: BaseFindTeacherStudent by activityViewModels()
    /**
     * Set by startChatWithTeacher and read later by submitObserver, once the chat id has arrived.
     */
    private var selectedTeacher: TeacherProfile? = null
    /**
     * The last Proposal built by buildProposalInfo. invitationResultObserver reads its chatID to
     * post the invitation message.
     */
    private var chatInfo: Proposal? = null
    /**
     * Chooses the branch in submitObserver: true after onStart opens the chat, false after onError
     * sends a proposal.
     */
    private var isTeacherInvite: Boolean = false
    /**
     * Set only in onCreateView when the learning request has a document id, and passed as it
     * stands into ChattingFragmentDetails.
     */
    private var postId: String? = null


    /**
     * Marks the flow as a plain chat, so that submitObserver navigates to the chat screen once the
     * chat exists.
     */
    override fun onStart(teacherProfile: TeacherProfile) {
        isTeacherInvite = true
        startChatWithTeacher(teacherProfile)
    }

    /**
     * Stores the teacher id in mainViewModel.razorPayOrderId and opens the profile fragment with
     * the id under teacherID. The map always holds that key, so the bundle always gets the entry,
     * even when its value is null.
     */
    override fun openTeacherProfile(teacherProfile: TeacherProfile) {
        mainViewModel.razorPayOrderId = teacherProfile.id
        val hashMap = hashMapOf<String, Any?>("teacherID" to teacherProfile.id)
        val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
        mainNavController?.let {
            val bundle = Bundle()
            if (hashMap.containsKey("teacherID")) {
                bundle.putString("teacherID", hashMap["teacherID"] as String?)
            }
            it.navigate(R.id.action_findTeacherTabFragment_to_tabProfileFragment2, bundle, null)
        }
    }

    /**
     * Same chat setup as onStart, but with isTeacherInvite false, so submitObserver sends a
     * proposal instead of opening the chat.
     */
    override fun onError(teacherProfile: TeacherProfile) {
        isTeacherInvite = false
        startChatWithTeacher(teacherProfile)
    }



    /**
     * Hides secondList on every emission; a null list leaves firstList and textContainer
     * unchanged. A non-empty list gets a new TeacherApplicantsAdapter with this fragment as its
     * listener, and an empty list shows the no-result image and text.
     */
    private val applyListObserver = Observer<Any?> { any ->

        val list = any as List<TeacherProfile>?
        (binding!!.secondList as View).visibility = View.GONE
        if (list != null) {
            if (list.isNotEmpty()) {

                // With no attached activity the adapter is not set, even though the list is
                // non-empty.
                activity?.let { activity ->
                    (binding!!.firstList as View).visibility = View.VISIBLE
                    binding!!.textContainer.visibility = View.GONE
                    (binding!!.firstList as RecyclerView).adapter = TeacherApplicantsAdapter(activity, list, this)
                }

            } else {
                (binding!!.firstList as View).visibility = View.GONE
                binding!!.textContainer.visibility = View.VISIBLE
                activity?.let { activity ->
                    Glide.with(activity).load(R.drawable.no_result_search).into(
                        binding!!.imageView as ImageView
                    )
                }
                (binding!!.textView as TextView).text = getString(R.string.no_teacher_apply_yet)
            }
        }
    }


    /**
     * Clears proposalSend right after reading it so the stored result is not delivered again. The
     * null emission that follows is skipped by the null check.
     */
    private val invitationResultObserver = Observer<Any?> { any ->
        val aBoolean = any as Boolean?
        if (aBoolean != null) {
            (binding!!.secondList as View).visibility = View.GONE
            (binding!!.firstList as View).visibility = View.VISIBLE

            findTeacherViewModel.proposalSend.value = null
            // On success, an invitation message goes into chatInfo's chat only if both the student
            // and the chat id are known; the success dialog shows either way.
            if (aBoolean) {
                val student = mainViewModel.student
                if (student != null) {
                    val chatId = chatInfo?.chatID
                    if (chatId != null) {
                        chatViewModel.sendTextMessagePost(getString(R.string.i_have_send_invitation),
                            chatId,student.id!!,student.name!!)
                    }
                }
                showOkDialog()

            } else {
                // A false result brings the list back and asks the user to try again.
                activity?.let { showOkDialog(it.getString(R.string.please_try_again), it) }
            }
        }
    }


    /**
     * Success dialog for a sent invitation; nothing is shown while the fragment has no activity.
     */
    private fun showOkDialog() {
        val title = getString(R.string.invitation_send)
        val message = getString(R.string.pls_wait_for_the_teacher)
        activity?.let { activity ->
            val builder = MaterialAlertDialogBuilder(activity).setTitle( title)
            builder.setMessage(message)
            builder.setOnDismissListener(DismissListener(activity, 1, false))
            MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
        }

    }


    /**
     * Message dialog for retry prompts, closed through DismissBackListener rather than
     * DismissListener.
     */
    private fun showOkDialog(message: String, activity: FragmentActivity) {
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setMessage(message)
        builder.setOnDismissListener(DismissBackListener(activity, false))
        MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
    }

    /**
     * Builds the chat document fields and asks FindTeacherViewModel to create the chat. If the
     * learning request or its document id is null, only selectedTeacher is recorded.
     */
    private fun startChatWithTeacher(teacherProfile: TeacherProfile) {
        selectedTeacher = teacherProfile
        baseFindTeacherStudentViewModel.learningRequest?.documentId?.let { postId ->
            val data: MutableMap<String, Any?> = LinkedHashMap()
            data["teacherID"] = teacherProfile.id
            data["studentID"] = mainViewModel.student?.id
            data["studentName"] = mainViewModel.student?.name
            data["teacherName"] = teacherProfile.name
            data["postID"] = postId

            data["teacherProfilePic"] =  teacherProfile.profileUrl
            data["studentProfilePic"] =  mainViewModel.student?.profileUrl

            // the post name is the post's subjects joined by " , "
            baseFindTeacherStudentViewModel.learningRequest?.subjectList?.let { list ->
                val stringBuilder = StringBuilder()
                // The separator is added after every item but the last, so subjects ["A", "B"]
                // give "A , B" and an empty list gives "".
                for ((i, l) in list.withIndex()) {
                    stringBuilder.append(l)
                    if(list.size - 1 !=i) stringBuilder.append(" , ")
                }
                data["postName"] = stringBuilder.toString()
            }

            // Firestore replaces this marker with the server's time when the document is written.
            data["postCreatedDate"] = FieldValue.serverTimestamp()

            (binding!!.secondList as View).visibility = View.VISIBLE
            (binding!!.firstList as View).visibility = View.GONE
            findTeacherViewModel.chatInitiateResponse.observe(
                viewLifecycleOwner,submitObserver)
            val teacherId = teacherProfile.id
            // Without a teacher id no chat is requested, yet secondList stays shown and the action
            // is still counted and logged.
            if (teacherId != null) {
                findTeacherViewModel.initiateChat(teacherId, postId, data)
            }
            activity?.let { activity ->
                SharedPreferenceHelper.incrementAppAction(activity, AppActions.CHAT_STARTED_BY_STUDENT)
                (activity as MainActivity).firebaseAnalytics.logAppAction(AppActions.CHAT_STARTED_BY_STUDENT.toString())
            }

        }
    }




    /**
     * Receives the new chat id and skips null. It resets the value to null after reading so the id
     * is not handled twice. An empty string counts as failure and brings back the list with a
     * retry dialog.
     */
    private val submitObserver = Observer<Any?> { value ->
        val target = value as String?
        if (target != null) {
            findTeacherViewModel.chatInitiateResponse.value = null
            if (target.isNotEmpty()) {
                if(isTeacherInvite) {

                    activity?.let {
                        // The proposal is stored for the chat screen even in the plain-chat flow,
                        // and buildProposalInfo also overwrites chatInfo.
                        baseFindTeacherStudentViewModel.proposal =
                            selectedTeacher?.let { teacher -> buildProposalInfo(teacher, it, target) }
                    }
                    val id = mainViewModel.student?.id
                    val name = mainViewModel.student?.name
                    val bundle = Bundle()
                    val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
                    // These chat-screen arguments travel through mainViewModel.pricingPlan, not
                    // through the bundle, which stays empty.
                    val chattingFragmentDetails = ChattingFragmentDetails(
                        target,
                        selectedTeacher?.name,
                        id,
                        name,
                        false,
                        true,
                        selectedTeacher?.id,
                        postId,
                        profilePic = selectedTeacher?.profileUrl
                    )
                    // The chat screen may send a proposal only while this teacher has no proposal
                    // status.
                    baseFindTeacherStudentViewModel.canSendProposal =
                        selectedTeacher?.proposalCurrentStatus == null
                    mainViewModel.pricingPlan = chattingFragmentDetails
                    mainNavController?.navigate(R.id.action_findTeacherTabFragment_to_chattingFragment2, bundle, null)
                }
                else{

                    // Invitation flow: the result observer is attached before sendProposal, and
                    // the proposal carries the new chat id. Nothing is sent if no teacher is
                    // selected or the fragment has no activity.
                    activity?.let { activity ->
                        findTeacherViewModel.proposalSend.observe(
                            viewLifecycleOwner,invitationResultObserver)
                        selectedTeacher?.let {
                            SharedPreferenceHelper.incrementAppAction(activity, AppActions.PROPOSAL_SEND)
                            (activity as MainActivity).firebaseAnalytics
                                .logEvent(AppActions.PROPOSAL_SEND.toString(), Bundle())
                            findTeacherViewModel.sendProposal(buildProposalInfo(it, activity, target))
                        }
                    }
                }
            } else {
                (binding!!.secondList as View).visibility = View.GONE
                (binding!!.firstList as View).visibility = View.VISIBLE
                val message = getString(R.string.please_try_again)
                activity?.let { showOkDialog(message, it) }
            }
        }
    }


    /**
     * Copies device info, learning-request fields, the teacher and the student into a new
     * Proposal. With no learning request it returns a Proposal with none of these set. Either way
     * the result replaces chatInfo.
     */
    private fun buildProposalInfo(selectedTeacher: TeacherProfile, activity: FragmentActivity, chatId: String): Proposal {
        val proposal = Proposal()
        baseFindTeacherStudentViewModel.learningRequest?.let {
            val deviceInfo = MiscHelperKotlin.buildDeviceInfo(activity)
            proposal.appLanguage = deviceInfo.appLanguage
            proposal.appVersion = deviceInfo.appVersion
            proposal.deviceID = deviceInfo.deviceID
            proposal.countryCode = deviceInfo.countryCode

            proposal.budget = it.budget
            proposal.budgetType = it.budgetType
            proposal.chatID = chatId
            proposal.postID = it.documentId
            proposal.teacherID = selectedTeacher.id
            proposal.teacherName = selectedTeacher.name
            proposal.currency = it.currency
            proposal.courseList = it.courseList
            proposal.subjectList = it.subjectList
            proposal.topicList = it.topicList
            proposal.title = it.title
            proposal.decription = it.decription
            proposal.studentID = mainViewModel.student?.id
            proposal.studentName = mainViewModel.student?.name
            proposal.budget = it.budget
            proposal.budgetType = it.budgetType

        }
        chatInfo = proposal
        return proposal
    }


    /**
     * Inflates the view, counts and logs a visit to this screen, and starts loading applicants.
     * The load is requested only when the learning request has a document id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TeacherChatBinding.inflate(inflater, container)
        activity?.let { activity ->

            SharedPreferenceHelper.incrementAppAction(activity, AppActions.APPLIED_TEACHER_LIST_SCREEN)

            (activity as MainActivity).firebaseAnalytics.logAppAction(AppActions.APPLIED_TEACHER_LIST_SCREEN.toString())
        }

        // Tied to viewLifecycleOwner, so applyListObserver, which dereferences binding, runs only
        // while the view exists.
        findTeacherViewModel.teachersList.observe(viewLifecycleOwner, applyListObserver)
        baseFindTeacherStudentViewModel.learningRequest?.documentId?.let { postId ->
            this.postId = postId
            findTeacherViewModel.getUserApplied(postId)
        }
        return binding!!.root
    }



    companion object {
        private const val DEFAULT_INDEX = 0
    }




}
