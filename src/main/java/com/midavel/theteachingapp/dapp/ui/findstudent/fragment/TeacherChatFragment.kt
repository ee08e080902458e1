/*
 * Lists the current teacher's post chats. The data is read from FindStudentViewModel.postChatList,
 * and a Firestore snapshot listener on PostChat documents is started when needed. chatsObserver
 * switches between the list and an empty-state message, and opens a chat named by a pending
 * notification. A tap comes back through handleItem, which leaves the chat details in
 * MainViewModel and navigates to the chatting screen.
 */
package com.midavel.theteachingapp.dapp.ui.findstudent.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.midavel.theteachingapp.utils.logAppAction
import androidx.navigation.fragment.NavHostFragment
import adapters.ChatAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.TeacherChatBinding
import app.callbacks.ItemCallback
import app.callbacks3.MultiViewFirestoreListener
import app.chat.model.ChatInfo
import app.chat.model2.ChattingFragmentDetails
import app.dispatch3.DispatchRunnable
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Query

class TeacherChatFragment : Fragment(), ItemCallback {


    private var binding: TeacherChatBinding? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    private val findStudentViewModel: FindStudentViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeacherChatBinding.inflate(inflater, container)

        activity?.let {

            // Each visit bumps a stored action counter and logs an analytics event; the cast
            // assumes the host is MainActivity.
            SharedPreferenceHelper.incrementAppAction(it, AppActions.TEACHER_CHAT_SCREEN)
            (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.TEACHER_CHAT_SCREEN.toString())
        }

        // Without a teacher id nothing is observed or queried, so the list views keep their
        // inflated state.
        mainViewModel.teacher?.id?.let { teacherId ->

            findStudentViewModel.postChatList.observe(viewLifecycleOwner, chatsObserver)
            // The view model is activity-scoped, so a list kept from an earlier view is reused
            // instead of starting another query.
            if (findStudentViewModel.postChatList.value == null) {
                val viewModel = findStudentViewModel
                // Asks for up to 100 PostChat documents whose teacherID matches, newest
                // lastMessageDate first.
                viewModel.firestore.collection("PostChat")
                    .whereEqualTo("teacherID", teacherId)
                    .orderBy("lastMessageDate", Query.Direction.DESCENDING)
                    .limit(100L)
                    .addSnapshotListener(MultiViewFirestoreListener(viewModel, 1))
            }
        }

        return binding!!.getRelativeRoot()
    }

    /**
     * This is initialized when the fragment is constructed, so it exists before onCreateView
     * registers it. A null list only hides secondList and leaves the other views as they were.
     */
    private val chatsObserver = Observer<Any?> { _chatInfoList ->

        val chatInfoList = _chatInfoList as List<ChatInfo>?
        (binding!!.secondList as View).visibility = View.GONE

        if (chatInfoList != null) {
            if (chatInfoList.isNotEmpty()) {

                activity?.let {

                    (binding!!.firstList as View).visibility = View.VISIBLE
                    binding!!.textContainer.visibility = View.GONE
                    (binding!!.firstList as RecyclerView).adapter =
                        ChatAdapter(it, chatInfoList, this, AppUser.IS_TEACHER)


                    // Opens the chat that a notification pointed to.
                    val pendingName = mainViewModel.pendingName
                    // Each chat whose documentId equals pendingName gets a DispatchRunnable posted
                    // after 500 ms. pendingName is then cleared whether or not anything matched,
                    // so the first non-empty list consumes it.
                    if (pendingName != null) {
                        chatInfoList.forEach { info ->
                            if (info.documentId == pendingName) {
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed(DispatchRunnable(12, this, info), 500)
                            }
                        }
                        mainViewModel.pendingName = null
                    }
                }


            } else {

                (binding!!.firstList as View).visibility = View.GONE
                // An empty list shows the no-message icon and text in place of the list.
                binding!!.textContainer.visibility = View.VISIBLE
                (binding!!.imageView as ImageView).setImageResource(R.drawable.icon_no_message)
                (binding!!.textView as TextView).text = getString(R.string.no_chat_initiated_yet)
            }
        }

    }


    override fun handleItem(chatInfo: ChatInfo) {

        val student = mainViewModel.teacher
        // Sender fields come from mainViewModel.teacher and may be null; the other side's id, name
        // and picture come from the tapped ChatInfo.
        val chattingFragmentDetails = ChattingFragmentDetails(
            chatInfo.documentId, chatName = chatInfo.studentName,
            senderId = student?.id, senderName = student?.name,
            isGroup = false, postChat = true, otherUserId = chatInfo.studentID,
            postID = chatInfo.postID, profilePic = chatInfo.studentProfilePic
        )

        // The bundle passed below is empty, so the chat details travel only in
        // mainViewModel.pricingPlan.
        mainViewModel.pricingPlan = chattingFragmentDetails

        val bundle = Bundle()
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_findStudentTabFragment_to_chattingFragment2, bundle, null)
    }


}
