/*
 * Shows a student the chats opened on their current learning request and opens the chat screen for
 * a tapped entry. onCreateView logs the screen visit, observes findTeacherViewModel.postChatList
 * and registers a Firestore snapshot listener on PostChat rows for this student and post. The
 * listener is handed findTeacherViewModel and 2. chatObserver switches between the chat list and
 * an empty-state message, and can open a pending chat on its own. handleItem stores a Proposal and
 * the chat details in the activity-scoped view models and then navigates. onDestroyView removes
 * the Firestore registration.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import androidx.navigation.Navigation
import com.midavel.theteachingapp.utils.logAppAction
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import app.binding.TeacherChatBinding
import app.callbacks.ItemCallback
import app.callbacks3.MultiViewFirestoreListener
import app.chat.model.ChatInfo
import app.chat.model2.ChattingFragmentDetails
import app.helpers.BasicDetails
import app.request.Proposal
import adapters.ChatAdapter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ListenerRegistration

class StudentChatFragment : Fragment(), ItemCallback {

    /**
     * Both activity-scoped view models are shared with other fragments, while FindTeacherViewModel
     * belongs to this fragment alone.
     */
    val mainViewModel by activityViewModels<MainViewModel>()
    private val findTeacherStudentViewModel by activityViewModels<BaseFindTeacherStudent>()
    private val findTeacherViewModel by viewModels<FindTeacherViewModel>()
    private var binding: TeacherChatBinding? = null
    /**
     * This is kept so the listener can be removed before a new one is registered and when the view
     * is destroyed.
     */
    private var postChatRegistration: ListenerRegistration? = null

    /**
     * A null emission is ignored, and secondList is hidden for any non-null list.
     */
    private val chatObserver = Observer { postChatList1: List<ChatInfo>? ->

        if (postChatList1 == null) return@Observer
        (binding!!.secondList as View).visibility = View.GONE

        if (!postChatList1.isEmpty()) {
            val activity = activity
            // When the fragment is detached, a non-empty list changes nothing beyond hiding
            // secondList.
            if (activity != null) {
                (binding!!.firstList as View).visibility = View.VISIBLE
                binding!!.textContainer.visibility = View.GONE
                // A new adapter is built on every emission, with this fragment as the item
                // callback.
                val chatAdapter = ChatAdapter(
                    activity,
                    postChatList1,
                    this,
                    AppUser.IS_STUDENT
                )
                (binding!!.firstList as RecyclerView).adapter = chatAdapter

                // pendingName is matched against each chat's documentId.
                val currentName: String? = mainViewModel.pendingName
                if (currentName != null) {
                    // Open the pending chat shortly after the list has been shown
                    for (chatInfo in postChatList1) {
                        if (chatInfo.documentId == currentName) {
                            // The 500 ms delay lets the list show first, and isAdded stops
                            // handleItem from running once the fragment has left its activity.
                            android.os.Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    if (isAdded) handleItem(chatInfo)
                                },
                                500L
                            )
                        }
                    }
                    // This is cleared even when no chat matched, so a pending chat is only looked
                    // for in the first non-empty list after it is set.
                    mainViewModel.pendingName = null
                }
            }
        } else {
            (binding!!.firstList as View).visibility = View.GONE
            // With an empty list, the placeholder image and text replace the list.
            binding!!.textContainer.visibility = View.VISIBLE
            (binding!!.imageView as ImageView).setImageResource(R.drawable.icon_no_message)
            (binding!!.textView as TextView).text = getString(R.string.no_chat_initiated_yet)
        }
    }


    override fun handleItem(item: ChatInfo) {
        val bundle = Bundle()
        // The delegate resolves the controller on first use, at the navigate call, and needs the
        // context to be an Activity.
        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
        val activity = activity
        if (activity != null) {
            // If there is no learning request, an empty Proposal is still stored.
            val proposal = Proposal()
            val request = findTeacherStudentViewModel.learningRequest
            if (request != null) {
                // Device details fill the proposal's language, version, device id and country
                // code.
                val basicDetails: BasicDetails = MiscHelperKotlin.buildDeviceInfo(activity)
                proposal.appLanguage = basicDetails.appLanguage
                proposal.appVersion = basicDetails.appVersion
                proposal.deviceID = basicDetails.deviceID
                proposal.countryCode = basicDetails.countryCode
                proposal.budget = request.budget
                proposal.budgetType = request.budgetType
                proposal.chatID = item.documentId
                proposal.postID = request.documentId
                proposal.teacherID = item.teacherID
                proposal.teacherName = item.teacherName
                proposal.currency = request.currency
                proposal.courseList = request.courseList
                proposal.subjectList = request.subjectList
                proposal.topicList = request.topicList
                proposal.title = request.title
                proposal.decription = request.decription
                // The student fields stay null when mainViewModel has no student.
                proposal.studentID = mainViewModel.student?.id
                proposal.studentName = mainViewModel.student?.name
                proposal.budget = request.budget
                proposal.budgetType = request.budgetType
            }
            findTeacherStudentViewModel.proposal = proposal
        }

        // postID comes from the chat item here, while the proposal took it from the request.
        val chattingDetails = ChattingFragmentDetails(
            item.documentId,
            item.teacherName,
            mainViewModel.student?.id,
            mainViewModel.student?.name,
            isGroup = false,
            postChat = true,
            otherUserId = item.teacherID,
            postID = item.postID,
            profilePic = item.teacherProfilePic
        )
        findTeacherStudentViewModel.chatOpened = true
        // The bundle passed to navigate is empty, so the chat screen receives these details
        // through mainViewModel.pricingPlan.
        mainViewModel.pricingPlan = chattingDetails
        mainNavController?.navigate(
            R.id.action_findTeacherTabFragment_to_chattingFragment2,
            bundle,
            null
        )
    }

    override fun onCreateView(
        mInf: LayoutInflater, containerVg: ViewGroup?,
        mSis: Bundle?
    ): View {
        binding = TeacherChatBinding.inflate(mInf, containerVg)

        val activity = activity
        val appAction = AppActions.STUDENT_CHAT_SCREEN
        if (activity != null) {
            // This bumps the stored counter for the action, then logs it to analytics, which needs
            // the activity to be MainActivity.
            SharedPreferenceHelper.incrementAppAction(activity, appAction)
            (activity as MainActivity).firebaseAnalytics.logAppAction(appAction.toString())
        }

        val student = mainViewModel.student
        if (student != null) {
            val userId = student.id
            // Observation and the query are only set up when a student with an id exists.
            if (userId != null) {
                (findTeacherViewModel.postChatList as LiveData<List<ChatInfo>?>).observe(
                    viewLifecycleOwner, chatObserver
                )
                val learningRequest = findTeacherStudentViewModel.learningRequest
                if (learningRequest != null) {
                    // Without a post id, the list is observed but no Firestore listener is
                    // registered.
                    val postId = learningRequest.documentId
                    if (postId != null) {
                        // Removing the old registration first keeps at most one snapshot listener
                        // alive.
                        postChatRegistration?.remove()
                        // The query returns at most 100 chats, newest lastMessageDate first.
                        postChatRegistration = findTeacherViewModel.firestore.collection("PostChat").whereEqualTo(
                            "studentID", userId
                        ).whereEqualTo("postID", postId)
                            .orderBy("lastMessageDate", Query.Direction.DESCENDING).limit(
                                100L
                            ).addSnapshotListener(
                                MultiViewFirestoreListener(findTeacherViewModel, 2)
                            )
                    }
                }
            }
        }

        return binding!!.relativeRoot
    }

    override fun onDestroyView() {
        // Removing the registration stops snapshots once the view is gone, and clearing the field
        // lets the next onCreateView start fresh.
        postChatRegistration?.remove()
        postChatRegistration = null
        super.onDestroyView()
    }
}
